/*
 * A SurfaceView that sizes itself from the video's own width and height and a stored size mode.
 * Callers set the video size, and onMeasure then takes the size the parent offers. Once both video
 * dimensions are positive, the offer is shrunk according to sizeMode; until then the offer is used
 * as is.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * sizeMode comes from the "sizeMode" preference in "sp_tvlive" and defaults to 1, full screen.
 */
public class CustomerSurfaceView extends SurfaceView {

	
	protected int sizeMode;
	private int videoWidth;
	private int videoHeight;
	
	public CustomerSurfaceView(Context context) {
		super(context);
		SharedPreferences sp = context.getSharedPreferences(
				"sp_tvlive", Context.MODE_PRIVATE);
		sizeMode = sp.getInt("sizeMode", 1);
	}
	
	public CustomerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		SharedPreferences sp = context.getSharedPreferences(
				"sp_tvlive", Context.MODE_PRIVATE);
		sizeMode = sp.getInt("sizeMode", 1);
	}
	
	public CustomerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SharedPreferences sp = context.getSharedPreferences(
				"sp_tvlive", Context.MODE_PRIVATE);
		sizeMode = sp.getInt("sizeMode", 1);
	}

	public int getVideoHeight() {
		return videoHeight;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	/**
	 * Only a real change of mode does anything. Setting a fixed buffer size and requesting layout
	 * make onMeasure run again with the new mode. Before the video size is known, the mode is only
	 * stored and takes effect at the next measure.
	 */
	public void setZoomMode(int mode) {
		if (mode != this.sizeMode) {
			this.sizeMode = mode;
			if (videoWidth > 0 && videoHeight > 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
				requestLayout();
			}
		}
	}
	
	private void applyScaleMode(int width, int height) {
		// A mode outside 0 to 4 falls through and keeps the offered size, the same as mode 1.
		switch (sizeMode) {
		case 0: // 按原视频比例
			// The ratios are compared by cross-multiplying, so no fractions are needed. For a
			// 1920x1080 offer and a 640x480 video, 640*1080 < 1920*480, so width becomes
			// 1080*640/480 = 1440.
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else if (videoWidth * height < width * videoHeight) {
				width = height * videoWidth / videoHeight;
			}
			break;
		case 1:
			//full screen
			break;
		case 2: // 按原视频分辨率
			if (width > videoWidth) {
				width = videoWidth;
			}
			if (height > videoHeight) {
				height = videoHeight;
			}
			break;
		case 3: // 按4:3比例
			// For a 1920x1080 offer, 1920*3 = 5760 is greater than 1080*4 = 4320, so width becomes
			// 1080*4/3 = 1440 and height stays 1080.
			if (width * 3 > height * 4) {
				width = height * 4 / 3;
			} else {
				height = width * 3 / 4;
			}
			break;
		case 4: // 按16:9比例
			if (width * 9 > height * 16) {
				width = height * 16 / 9;
			} else {
				height = width * 9 / 16;
			}
			break;
		}
        setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only when the parent leaves the size unspecified;
		// otherwise it uses the size the spec allows.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		
		if (videoWidth > 0 && videoHeight > 0) {
			applyScaleMode(width, height);
		} else {
			setMeasuredDimension(width, height);
		}
	}
	
}
