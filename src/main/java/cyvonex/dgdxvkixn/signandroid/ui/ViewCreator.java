/*
 * Common type that ViewFactory returns; create builds the root view of an ad screen.
 */
package cyvonex.dgdxvkixn.signandroid.ui;

import android.content.Context;
import android.view.View;

public interface ViewCreator {
    abstract public View create(Context context);
}
