// Small working replacement for fm.jiecao.jcvideoplayer_lib.JCUserActionStandard (the JieCao video
// player library is not served here).
package fm.jiecao.jcvideoplayer_lib;

/** Told of the user's actions on a player: type is one of the constants below. */
public interface JCUserActionStandard {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_AUTO_COMPLETE = 6;

    /** objects are the extras given to setUp (the title first). */
    void onEvent(int type, String url, int screen, Object... objects);
}
