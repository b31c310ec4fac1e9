package com.ralrobex.function.functionad.event;

/**
 * The function ad was shown over a done page.
 */
public class AdShowEvent {
}
