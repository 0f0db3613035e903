package com.melvolio.clansrunner.layers;

import org.cocos2d.layers.CCLayer;

/**
 * Type of MainScene's confirmDialog field, which is never assigned; the exit dialog is
 * CustomAlertDialog.
 */
public class AlertDialog extends CCLayer {
}
