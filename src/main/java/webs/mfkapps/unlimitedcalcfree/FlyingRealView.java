/*
 * Runs a floating button as a system-alert overlay, plus a panel window that hosts a RealView. The
 * constructor adds a small square window holding an icon, and onTouch tells a drag, a tap and a
 * long press apart by movement over 10 pixels and a 200 ms limit. A tap with the panel hidden runs
 * animateCircleSettings, which ends in setFlyingLayout; a tap with the panel shown, or any drag,
 * runs removeFlyingLayout; a long press removes both windows and broadcasts STOP_SERVICE. The
 * flags showingFlyingLayout and deletingInProgress keep the panel from being added or removed
 * twice while a 500 ms animation runs.
 */
package webs.mfkapps.unlimitedcalcfree;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FlyingRealView implements View.OnTouchListener{
	
	RelativeLayout circleSettings,flyingLayout;
	RealView realView;
	WindowManager manager;
	int maxWidth,maxHeight;
	Context cont;
	ImageView icon;
	WindowManager.LayoutParams circleSettingsParams,flyingLayoutParams;
	/**
	 * Set once a drag passes the threshold and cleared on up or any other action, so a gesture
	 * that moved is never treated as a tap or a long press.
	 */
	boolean move = false;
	boolean showingFlyingLayout = false;
	boolean deletingInProgress = false;
	/**
	 * Set when maxWidth and maxHeight are swapped; the next setFlyingLayout builds a new RealView
	 * and clears it.
	 */
	boolean changeOrientation = false;
	Point upPosition;
	/**
	 * Offset from the window's top-left corner to the finger at touch-down, so the window keeps
	 * its grip point while dragged.
	 */
	float deltaX = 0, deltaY = 0;
	float downX = 0, downY = 0;
	long downTime = 0l;
	
	/**
	 * Must equal the action the service registers its receiver for, or a long press won't stop the
	 * service.
	 */
	private static final String STOP_SERVICE = "webs.mfkapps.unlimitedcalc.stopflyingservice";
	
	
	public FlyingRealView(Context context, int maxwidth, int maxheight, WindowManager m){
		cont = context;
		circleSettings = new RelativeLayout(context);
		realView = new RealView(context);
		flyingLayout = new RelativeLayout(context);
		icon = new ImageView(context);
		upPosition = new Point();
		icon.setBackgroundResource(R.drawable.mfk);
		manager = m;
		maxWidth = maxwidth;
		maxHeight = maxheight;
		// Icon and its window are square, with a side of 10% of the larger screen side: 1080 ×
		// 1920 gives max(108, 192) = 192 pixels.
		icon.setLayoutParams(new ViewGroup.LayoutParams((int) Math.max(maxWidth * 0.1f, maxHeight * 0.1f), (int) Math.max(maxWidth * 0.1f, maxHeight * 0.1f)));
		icon.setX(0);
		icon.setY(0);
		realView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		realView.setX(0);
		realView.setY(0);
		circleSettingsParams = new WindowManager.LayoutParams(
				(int) Math.max(maxWidth * 0.1f, maxHeight * 0.1f),
				(int) Math.max(maxWidth * 0.1f, maxHeight * 0.1f),
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
				PixelFormat.TRANSLUCENT);
		circleSettingsParams.gravity = Gravity.TOP | Gravity.LEFT;
		circleSettingsParams.x = 20;
		circleSettingsParams.y = 20;

		manager.addView(circleSettings, circleSettingsParams);
		circleSettings.addView(icon);
		circleSettings.setOnTouchListener(this);
	}
	private void setFlyingLayout(){
		showingFlyingLayout = true;
		// Panel spans the full width and sits below a strip of twice 7.5% of the larger side; the
		// int cast comes before the doubling, so 1080 × 1920 gives y = 144 × 2 = 288 and height
		// 1920 − 288 = 1632.
		flyingLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				maxHeight - (int) Math.max(maxWidth * 0.075f, maxHeight * 0.075f) * 2,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		flyingLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		flyingLayoutParams.y = (int) Math.max(maxWidth * 0.075f, maxHeight * 0.075f) * 2;
		manager.addView(flyingLayout, flyingLayoutParams);
		// After a size swap the panel gets a fresh RealView instead of the one built for the
		// earlier orientation.
		if (changeOrientation){
			realView = new RealView(cont);
			realView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			realView.setX(0);
			realView.setY(0);
			changeOrientation = false;
		}
		flyingLayout.addView(realView);
		
		ScaleAnimation sa = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
		sa.setDuration(500l);
		sa.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				realView.setScaleX(1);
				realView.setScaleY(1);
			}
		});
		realView.startAnimation(sa);
	}
	
	/**
	 * Shrinks the view toward its top-left corner over 500 ms and only then detaches it.
	 * deletingInProgress stays true until the end, so onTouch won't start a second removal or open
	 * a new panel meanwhile.
	 */
	private void removeFlyingLayout(){
		deletingInProgress = true;
		ScaleAnimation sa = new ScaleAnimation(1,0,1,0,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
		sa.setDuration(500l);
		sa.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// RealView is taken out of its parent first so it can be added again by the next
				// setFlyingLayout, since a view can have only one parent.
				flyingLayout.removeView(realView);
				manager.removeView(flyingLayout);
				showingFlyingLayout = false;
				deletingInProgress = false;
			}
		});
		realView.startAnimation(sa);
	}
	/**
	 * Any value other than portrait, including square or undefined, is reported as landscape.
	 */
	public int getDeviceDefaultOrientation() {
        // The configuration gives the orientation the screen has now: rotation 0 is landscape on
        // a device made to be held that way, such as a tablet.
        if (cont.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        else {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
    }
	private void updateWidthAndHeightAndPosition(){
		// Swaps the stored sides only when they disagree with the orientation, so repeated calls
		// do nothing; in portrait, 1920 × 1080 becomes 1080 × 1920.
		if (getDeviceDefaultOrientation() == Configuration.ORIENTATION_PORTRAIT){
			if (maxHeight < maxWidth){
				int temp = maxHeight;
				maxHeight = maxWidth;
				maxWidth = temp;
				updatePosition();
			}
		} else {
			if (maxWidth < maxHeight) {
				int temp = maxWidth;
				maxWidth = maxHeight;
				maxHeight = temp;
				updatePosition();
			}
		}
	}

	/**
	 * Clamps the window's top-left corner to the new width and height, and pushes the layout only
	 * if a coordinate moved. changeOrientation is set even when nothing was clamped.
	 */
	private void updatePosition(){
		changeOrientation = true;
		boolean change = false;
		if (circleSettingsParams.x > maxWidth){
			circleSettingsParams.x = maxWidth;
			change = true;
		}
		if (circleSettingsParams.y > maxHeight){
			circleSettingsParams.y = maxHeight;
			change = true;
		}
		if (change)
			manager.updateViewLayout(circleSettings, circleSettingsParams);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == circleSettings){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				updateWidthAndHeightAndPosition();
				icon.setScaleX(0.9f);
				icon.setScaleY(0.9f);
				Log.d ("MFK", "MFK max width = " + maxWidth + "; maxHeight = " + maxHeight);
				downTime = System.currentTimeMillis();
				deltaX = event.getRawX() - circleSettingsParams.x;
				deltaY = event.getRawY() - circleSettingsParams.y;
				downX = event.getRawX();
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
					
				// Moves of 10 pixels or less on both axes count as jitter and still allow a tap.
				if ((Math.abs(downX - event.getRawX()) > 10) || (Math.abs(downY - event.getRawY()) > 10)){
					// Dragging closes an open panel; the call is skipped when a removal is already
					// running.
					if (showingFlyingLayout){
						showingFlyingLayout = false;
						if (!deletingInProgress)
							removeFlyingLayout();
					}
					move = true;
					circleSettingsParams.x = (int)(event.getRawX() - deltaX);
					circleSettingsParams.y = (int)(event.getRawY() - deltaY);
					manager.updateViewLayout(circleSettings, circleSettingsParams);
				}
				break;
			case MotionEvent.ACTION_UP:
				icon.setScaleX(1f);
				icon.setScaleY(1f);
				if (!move){
					// A release less than 200 ms after touch-down is a tap that toggles the panel;
					// a longer one without movement is a long press.
					if (System.currentTimeMillis() - downTime < 200l){
						if (!showingFlyingLayout){
							if (!deletingInProgress)
								animateCircleSettings();
						} else {
							if (!deletingInProgress)
								removeFlyingLayout();
						}
					} else {
						// long press: spin the icon away and stop the service
						RotateAnimation rot = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						rot.setDuration(300l);
						ScaleAnimation sa = new ScaleAnimation(1,0,1,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
						sa.setDuration(300l);
						// A 720° rotation and a shrink to nothing run together about the icon's
						// centre for 300 ms; only when they end are the windows removed and the
						// stop broadcast sent.
						AnimationSet as = new AnimationSet(true);
						as.addAnimation(rot);
						as.addAnimation(sa);
						as.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								removeThis();
								Intent intent = new Intent(STOP_SERVICE);
						        cont.sendBroadcast(intent);
							}
						});
						icon.startAnimation(as);
					}
				}
				move = false;
				break;

			// Other actions, such as a cancel, only clear the move flag.
			default:
				move = false;
				break;
			}
			// Returning true keeps this gesture's move and up events coming to this listener;
			// touches on other views are left unhandled.
			return true;
		}
		return false;
	}
	/**
	 * Expands the button window to full screen at 0,0 and places the icon at the window's old
	 * screen position, so nothing jumps; the icon then slides to 10,10 in 100 ms. At the end the
	 * window shrinks back to icon size at screen position 10,10 with the icon at 0,0, again
	 * leaving it in place, and the panel is shown if it isn't already.
	 */
	public void animateCircleSettings(){
		icon.setX(circleSettingsParams.x);
		icon.setY(circleSettingsParams.y);
		circleSettingsParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		circleSettingsParams.gravity = Gravity.TOP | Gravity.LEFT;
		circleSettingsParams.x = 0;
		circleSettingsParams.y = 0;
		manager.updateViewLayout(circleSettings, circleSettingsParams);
		// Both animate() calls reach the view's single property animator, so x and y move together
		// and the listener below fires when they end.
		icon.animate()
			.x(10)
			.setDuration(100l)
			.setInterpolator(new AccelerateInterpolator());
		icon.animate()
			.y(10)
			.setDuration(100l)
			.setInterpolator(new AccelerateInterpolator())
			.setListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					circleSettingsParams = new WindowManager.LayoutParams(
							(int) Math.max(maxWidth * 0.1f, maxHeight * 0.1f),
							(int) Math.max(maxWidth * 0.1f, maxHeight * 0.1f),
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 
							PixelFormat.TRANSLUCENT);
					circleSettingsParams.gravity = Gravity.TOP | Gravity.LEFT;
					circleSettingsParams.x = 10;
					circleSettingsParams.y = 10;
					icon.setX(0);
					icon.setY(0);
					manager.updateViewLayout(circleSettings, circleSettingsParams);
						if (!showingFlyingLayout){
							setFlyingLayout();
							Log.d ("MFK","MFK after setting flying layout");
						}
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
	}
	
	/**
	 * Each removal has its own try, so a window that isn't attached, such as a closed panel,
	 * doesn't stop the other from being removed.
	 */
	public void removeThis(){
		try
		{
			manager.removeView(circleSettings);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try {
			manager.removeView(flyingLayout);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
