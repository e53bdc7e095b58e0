package com.example.qsd.edictionary.module.concentration.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.concentration.ConcentrationGameActivity;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Schulte board: the numbers 1..size×size in random cells. They must be tapped in order, upwards
 * for modes 0 and 2, downwards for modes 1 and 3. A right tap marks the cell and moves on; a wrong
 * tap only flashes the background. In the close-eye modes (2 and 3) the numbers are hidden once
 * setClosedEye is called, and taps count only from then on.
 */
public class GameAdapter extends BaseAdapter {
    private ConcentrationGameActivity activity;
    private List<Integer> numbers = new ArrayList<>();
    private int total;
    private boolean isReverse;
    private boolean isCloseEyeMode;
    private boolean isEyeClosed;
    /**
     * The number the next tap must hit.
     */
    private int next;
    private int found;
    private View bgView;
    private GameListener gameListener;

    public GameAdapter(ConcentrationGameActivity activity, int size, int index) {
        this.activity = activity;
        total = size * size;
        for (int i = 1; i <= total; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers);
        isReverse = index == 1 || index == 3;
        isCloseEyeMode = index == 2 || index == 3;
        next = isReverse ? total : 1;
    }

    /**
     * The view whose background flashes red on a wrong tap.
     */
    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    /**
     * Hides the numbers that are not found yet; from now on taps count.
     */
    public void setClosedEye() {
        isEyeClosed = true;
        notifyDataSetChanged();
    }

    /**
     * A tap on the cell at position.
     */
    public void setSelected(int position) {
        if (found == total || (isCloseEyeMode && !isEyeClosed)) {
            return;
        }
        if (numbers.get(position) == next) {
            found++;
            next = isReverse ? next - 1 : next + 1;
            notifyDataSetChanged();
            if (found == total) {
                activity.mView.playSoundEffect(MediaPlayerUtil.getAllRightSoungs());
                if (gameListener != null) {
                    gameListener.onFinished();
                }
            } else {
                activity.mView.playSoundEffect(R.raw.right0);
            }
        } else {
            activity.mView.playSoundEffect(MediaPlayerUtil.getWrongSoungs());
            if (bgView != null) {
                bgView.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_theme_red));
                bgView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bgView.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_theme_bg));
                    }
                }, 200L);
            }
        }
    }

    private boolean isFound(int number) {
        return isReverse ? number > next : number < next;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int i) {
        return numbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_concentration_game, viewGroup, false);
        }
        TextView cell = (TextView) view;
        int number = numbers.get(i);
        boolean isFound = isFound(number);
        cell.setText(isEyeClosed && !isFound ? "" : String.valueOf(number));
        cell.setBackgroundResource(isFound ? R.drawable.green_light_rect_round_bg : R.drawable.white_rect_round_bg);
        return view;
    }

    public static abstract class GameListener {
        /**
         * Called once, when the last number has been tapped.
         */
        protected abstract void onFinished();
    }
}
