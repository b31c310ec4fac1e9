package com.ralrobex.function.boost.done.anim;

/**
 * The done animation of a boost or clean page has played out.
 */
public class BoostAnimDoneEvent {
}
