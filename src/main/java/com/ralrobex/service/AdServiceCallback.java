/*
 * Three no-argument notifications, one per outcome: confirmed, cancelled or dismissed.
 */
package com.ralrobex.service;

/**
 * The answers of the ad service offered over the main page.
 */
public interface AdServiceCallback {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
