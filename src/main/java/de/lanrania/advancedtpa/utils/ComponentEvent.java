/*
 * Builds one BungeeCord chat event from a chosen kind and a text. The three click kinds produce a
 * ClickEvent that carries the text as a command or URL, while SHOW_TEXT produces a HoverEvent that
 * displays the text. Only the getter that matches the kind returns a value; the other stays null,
 * and both are null until actiontext is called.
 */
package de.lanrania.advancedtpa.utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

public class ComponentEvent {

    private ComponentEventType TYPE;
    private HoverEvent hoverEvent;
    private ClickEvent clickEvent;

    public ComponentEvent(ComponentEventType componentEventType){
        this.TYPE = componentEventType;
    }

    /**
     * Returns this for chaining, e.g. new ComponentEvent(RUN_COMMAND).actiontext("/tpaccept
     * Steve"); calling it again replaces the earlier event.
     */
    public ComponentEvent actiontext(String ACTIONTEXT){
        if(TYPE.equals(ComponentEventType.RUN_COMMAND)){
            clickEvent = new ClickEvent(ClickEvent.Action.RUN_COMMAND, ACTIONTEXT);
        }
        else if(TYPE.equals(ComponentEventType.OPEN_URL)){
            clickEvent = new ClickEvent(ClickEvent.Action.OPEN_URL, ACTIONTEXT);
        }
        else if(TYPE.equals(ComponentEventType.SUGGEST_COMMAND)){
            clickEvent = new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, ACTIONTEXT);
        }
        else if(TYPE.equals(ComponentEventType.SHOW_TEXT)){
            hoverEvent = new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ACTIONTEXT).create());
        }
        return this;
    }

    public ComponentEventType getType(){
        return TYPE;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public enum ComponentEventType{
        RUN_COMMAND, SUGGEST_COMMAND, OPEN_URL, SHOW_TEXT;
    }

}
