/*
 * Hosts two LiveFragment pages, live (false) and recorded (true), in a view pager with a tab strip
 * titled 直播 and 回放. initFragment builds the pages and titles before initMagicIndicator, because
 * the navigator adapter reads titles. Pager callbacks are forwarded to the MagicIndicator so the
 * tabs follow swipes, and tab clicks move the pager. It also turns an F2RefreshEvent of type 0
 * into a type naming the visible page and posts it again, so only the LiveFragment on screen
 * refreshes.
 */
package com.lorranix.android.module.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.view.CusViewPager;
import com.lorranix.android.module.event.F2RefreshEvent;
import com.lorranix.android.module.find.FindPageAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 综合直播界面，直播和回播列表显示
 *
 */
public class LiveWrapFragment extends BaseFragment {
    /**
     * Set when the navigator asks for its indicator; tab clicks and page changes adjust it later,
     * and it is null until then.
     */
    LinePagerIndicator indicator;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    CusViewPager viewpager;
    /**
     * Tab order must match the fragments list: index 0 is live and index 1 is recorded.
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
        fragments.add(LiveFragment.newInstance(false));//添加直播列表
        fragments.add(LiveFragment.newInstance(true));//添加回播列表
        FindPageAdapter findPageAdapter = new FindPageAdapter(getChildFragmentManager(), fragments);
        titles = new ArrayList<>();
        titles.add("直播");
        titles.add("回放");
        findPageAdapter.setTitles(titles);
        // ViewPager treats a limit below 1 as 1, so both pages are kept alive in practice.
        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(findPageAdapter);
        initMagicIndicator();
        viewpager.canScroll = true;
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void requestData() {

    }
    @Override
    protected void requestDone() {

    }
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles list gives zero tabs instead of throwing.
                return titles==null?0:titles.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color_007E85));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a tab tap the interpolators are cleared so the line moves evenly
                        // during the jump; onPageSelected puts them back 200 ms later.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setStartInterpolator(null);
                        indicator.setEndInterpolator(null);
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Kept in the field so click and page-change handlers can change it; with
                // MODE_EXACTLY the line is drawn 40 dp wide and 3 dp high.
                indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.color_007E85));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (null != indicator) {
                    // Restores the accelerate and decelerate interpolators after a tab-tap jump;
                    // indicator is checked again because the Runnable runs 200 ms later.
                    HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != indicator) {
                                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                indicator.setStartInterpolator(new AccelerateInterpolator());
                                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                            }
                        }
                    }, 200);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
    //这里接收我想要刷新的消息，根据viewpager当前的展示的页面来具体刷新那个页面;外部需要消息type=0;然后在内部处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(F2RefreshEvent event) {
        // Only type 0 is handled: page 0 makes it 1 (live) and page 1 makes it 2 (recorded). The
        // same object is posted again, so this handler sees it once more, but its type is no
        // longer 0 and it is not reposted.
        if(event.type == 0){
            int currentItem = viewpager.getCurrentItem();
            event.type = currentItem+1;
            EventBus.getDefault().post(event);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in onDestroyView, while the LiveFragment pages unregister in onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
