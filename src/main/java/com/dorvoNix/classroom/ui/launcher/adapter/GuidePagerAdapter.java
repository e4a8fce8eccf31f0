/*
 * Supplies three fixed guide pages to a ViewPager, each built from one layout that shows an image.
 * The last page shows a confirm button and earlier pages show a skip button, and both report
 * through one ButtonClick callback set by setButtonClick. The listeners call that callback without
 * a null check, so it must be set before any button is tapped.
 */
package com.dorvoNix.classroom.ui.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorvoNix.classroom.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;
    private LayoutInflater inflater;
    private ButtonClick buttonClick;

    public void setButtonClick(ButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    /**
     * Page count and page order both come from this array, so instantiateItem can index it
     * directly by position.
     */
    private int[] images = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    public GuidePagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity check matches
        // each key to its view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        myHolderView myHolderView = new myHolderView();
        View view = inflater.inflate(R.layout.item_pager_guide, null);
        myHolderView.image_pager = view.findViewById(R.id.image_pager);
        myHolderView.tv_jump = view.findViewById(R.id.tv_jump);
        myHolderView.tv_confirm = view.findViewById(R.id.tv_confirm);
        view.setTag(myHolderView);
        // With three images, position 2 is the last page (2 + 1 == 3), so only it gets the confirm
        // button.
        myHolderView.image_pager.setImageResource(images[position]);
        // Last page shows the confirm button, earlier pages show the skip button
        if (images.length == position + 1) {
            myHolderView.tv_confirm.setVisibility(View.VISIBLE);
            myHolderView.tv_jump.setVisibility(View.GONE);
            myHolderView.tv_confirm.setOnClickListener(v -> {
                buttonClick.buttonReturn();
            });
        } else {
            myHolderView.tv_confirm.setVisibility(View.GONE);
            myHolderView.tv_jump.setVisibility(View.VISIBLE);
            myHolderView.tv_jump.setOnClickListener(v -> {
                buttonClick.buttonReturn();
            });
        }
        // The page is added to the container here because it was inflated without a parent. The
        // returned view becomes the key that isViewFromObject compares.
        container.addView(view);
        return view;
    }

    public class myHolderView {
        private ImageView image_pager;
        private TextView tv_jump;
        private TextView tv_confirm;

    }

    /**
     * The host implements this callback to react to either the skip button or the confirm button.
     */
    public interface ButtonClick {
        void buttonReturn();
    }
}
