// Small working replacement for fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (the JieCao video player
// library is not served here). Playback is handed on to the framework's VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Player frame around a VideoView. A tap on the player starts the video set with setUp, then
 * pauses and resumes it; each action is reported to the static JCUserActionStandard. Only one
 * player plays at a time.
 */
public class JCVideoPlayer extends FrameLayout {
    private static JCUserActionStandard userAction;
    private static JCVideoPlayer current;

    protected final VideoView videoView;
    protected String url;
    protected int screen;
    protected Object[] objects = new Object[0];
    private boolean started;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                started = false;
                onStateChanged(false);
                report(JCUserActionStandard.ON_AUTO_COMPLETE);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    /** Sets the address to play; screen is the player's screen mode, objects the extras (title first). */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.screen = screen;
        this.objects = objects;
        return true;
    }

    protected void togglePlay() {
        if (url == null) {
            return;
        }
        if (!started) {
            if (current != null && current != this) {
                current.release();
            }
            current = this;
            started = true;
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
            onStateChanged(true);
            report(JCUserActionStandard.ON_CLICK_START_ICON);
        } else if (videoView.isPlaying()) {
            videoView.pause();
            onStateChanged(false);
            report(JCUserActionStandard.ON_CLICK_PAUSE);
        } else {
            videoView.start();
            onStateChanged(true);
            report(JCUserActionStandard.ON_CLICK_RESUME);
        }
    }

    /** Called when playback starts or stops; subclasses show or hide their controls. */
    protected void onStateChanged(boolean playing) {
    }

    private void report(int type) {
        if (userAction != null) {
            userAction.onEvent(type, url, screen, objects);
        }
    }

    /** Position in milliseconds of the video started here, 0 when nothing was started. */
    public int getCurrentPositionWhenPlaying() {
        return started ? videoView.getCurrentPosition() : 0;
    }

    private void release() {
        if (started) {
            videoView.stopPlayback();
            started = false;
            onStateChanged(false);
        }
    }

    public static void setJcUserAction(JCUserActionStandard action) {
        userAction = action;
    }

    /** Stops whatever player is playing. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /**
     * True when the player used the back key. These players never go full screen, so there is
     * nothing for back to leave and it is always left to the activity.
     */
    public static boolean backPress() {
        return false;
    }
}
