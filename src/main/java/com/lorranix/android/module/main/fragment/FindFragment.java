/*
 * Builds two child pages, AllFindFragment and MyFindFragment, inside a ViewPager with a
 * MagicIndicator tab bar. initFragment creates the pages and titles, sets the adapter, builds the
 * indicator and registers with EventBus, and onDestroyView unregisters. The indicator learns of
 * swipes only through the page change listener added here, and its tabs switch pages by calling
 * setCurrentItem. Refresh events of type 0 are relabelled with the current page and posted again.
 */
package com.lorranix.android.module.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.R;
import com.lorranix.android.common.view.CusViewPager;
import com.lorranix.android.module.event.F3RefreshEvent;
import com.lorranix.android.module.find.AllFindFragment;
import com.lorranix.android.module.find.FindPageAdapter;
import com.lorranix.android.module.find.MyFindFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现：频道和我关注的机构
 */
public class FindFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    CusViewPager viewpager;
    /**
     * Shared by the pager adapter and the indicator adapter; its order must match the fragments
     * list, since one index serves both.
     */
    ArrayList<String> titles;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllFindFragment());
        fragments.add(new MyFindFragment());
        titles = new ArrayList<>();
        titles.add("频道");
        titles.add("关注");
        // Uses the child fragment manager because the pages live inside this fragment.
        FindPageAdapter findPageAdapter = new FindPageAdapter(getChildFragmentManager(), fragments);
        findPageAdapter.setTitles(titles);
        viewpager.setAdapter(findPageAdapter);
        // Needs titles and the adapter already in place, because the indicator reads titles for
        // its count and tab text.
        initMagicIndicator();
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so a recreated view relies on that pairing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly across the width of the bar.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransition blends the text colour between the normal and selected colours
                // while the pager scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_007E85));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each tab's listener keeps its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 40 dp width rather than the width of
                // the tab or the text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setColors(ContextCompat.getColor(context, R.color.color_007E85));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is not attached to the pager, so all three callbacks are forwarded to keep
        // it in step with swipes and programmatic page changes.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 外部发来的刷新 type=0，转给当前显示的页面：频道 1，关注 2
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(F3RefreshEvent event) {
        // Only type 0 is relayed. The reposted event carries 1 or 2 and comes back to this
        // subscriber, where this check stops a loop. Example: with the second page showing,
        // getCurrentItem is 1 and the event goes out as type 2.
        if (event.type == 0) {
            event.type = viewpager.getCurrentItem() + 1;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
