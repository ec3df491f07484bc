// Stand-in for ezy BannerView: a banner carousel over a ViewPager. The ViewFactory makes each
// page's view from its item (clicks are the views' own listeners); start() turns the pages every
// few seconds while there is more than one.
package ezy.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends FrameLayout {

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager mPager;
    private ViewFactory<T> mFactory;
    private List<T> mList = new ArrayList<>();

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mList.size());
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mFactory.create(mList.get(position), position, container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // New data remakes every page.
                return POSITION_NONE;
            }
        });
        addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewFactory(ViewFactory<T> factory) {
        mFactory = factory;
    }

    /** Keeps a copy of the list and shows its pages. */
    public void setDataList(List<T> list) {
        mList = new ArrayList<>(list);
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void start() {
        removeCallbacks(mTurn);
        if (mList.size() > 1) {
            postDelayed(mTurn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
