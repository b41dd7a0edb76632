/*
 * Fluent builder for a clickable chat line: a main text component that carries a hover event, a
 * click event and trailing extras, optionally placed after a plain leading component. send and get
 * nest the main component inside the leading one when that option is on.
 */
package de.lanrania.advancedtpa.utils;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class CraftTextComponent {

    private TextComponent mainComponent, before;
    private boolean useBefore;

    public CraftTextComponent(String text){
        before = new TextComponent();
        useBefore = false;
        this.mainComponent = new TextComponent();
        mainComponent.setText(text);
    }

    public CraftTextComponent event(ComponentEvent componentEvent){
        // SHOW_TEXT sets the hover event and every other kind sets the click event, so two calls
        // can attach one of each; a second call of the same sort replaces the first.
        if(componentEvent.getType().equals(ComponentEvent.ComponentEventType.SHOW_TEXT)) {
            mainComponent.setHoverEvent(componentEvent.getHoverEvent());
        }
        else{
            mainComponent.setClickEvent(componentEvent.getClickEvent());
        }
        return this;
    }

    public CraftTextComponent backExtra(TextComponent textComponent){
        mainComponent.addExtra(textComponent);
        return this;
    }

    public CraftTextComponent backExtra(String text){
        mainComponent.addExtra(text);
        return this;
    }

    public CraftTextComponent frontExtra(String text){
        before.setText(text);
        useBefore = true;
        return this;
    }

    /**
     * Switches the leading text on or off without clearing it; frontExtra already switches it on.
     */
    public void useFrontExtra(boolean useBefore){
        this.useBefore = useBefore;
    }

    public void send(Player p){
        if(useBefore) {
            // The main component is appended on every call, so a second send or get adds it to the
            // leading component once more.
            before.addExtra(mainComponent);
            p.spigot().sendMessage(before);
        }
        else{
            p.spigot().sendMessage(mainComponent);
        }
    }

    public TextComponent get(){
        if(useBefore) {
            before.addExtra(mainComponent);
            return before;
        }
        else{
            return mainComponent;
        }
    }

}
