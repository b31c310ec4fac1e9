package com.ralrobex.function.remote.abtest;

/**
 * The values of one AB test as its manager parsed them.
 */
public abstract class AbTestConfig {
}
