package com.ralrobex.function.functionad.event;

/**
 * The function ad is up: the done page colours its title to match.
 */
public class TitleColorEvent {
}
