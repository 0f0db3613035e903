// Stand-in for the cocos2d-android engine (plain scene graph, no drawing): the game's View. It
// draws nothing; it makes its Context the director's app and hands its touches to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context c) {
		super(c);
		CCDirector.theApp = c;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) { return CCDirector.sharedDirector().onTouchEvent(e); }
}
