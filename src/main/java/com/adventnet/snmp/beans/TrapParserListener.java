package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Receives the traps parsed by a trap parser bean.
 */
public interface TrapParserListener extends EventListener
{
	/**
	 * Called with the event for each trap the parser has parsed.
	 */
	public void eventParsed(ParsedTrapEvent event);
}
