// Small working replacement for fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard (the JieCao video
// player library is not served here).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/** JCVideoPlayer with a first-frame picture (thumbImageView), a play icon and the title over it until playing. */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    private final ImageView startButton;
    private final TextView titleView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    /**
     * Only the first-frame picture, the play icon and the title are built here; the library's
     * standard player also shows a seek bar, play times and a full-screen button, which this stub
     * lacks.
     */
    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(Color.BLACK);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleView.setText(objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return true;
    }

    @Override
    protected void onStateChanged(boolean playing) {
        startButton.setVisibility(playing ? GONE : VISIBLE);
        titleView.setVisibility(playing ? GONE : VISIBLE);
        if (playing) {
            thumbImageView.setVisibility(GONE);
        }
    }
}
