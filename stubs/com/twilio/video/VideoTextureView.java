// Stand-in for the Twilio Video SDK's video view: the view a track renders into; no frames are
// decoded here, so it draws nothing and its tile's background shows.
package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoTextureView extends View implements VideoRenderer {
    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
