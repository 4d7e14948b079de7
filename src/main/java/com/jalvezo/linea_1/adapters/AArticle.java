/*
 * Shows Article pictures as swipeable ViewPager pages. Tapping a page opens the article's url in a
 * browser and passes the article id to Api.ins(ctx).addArticleHit. The constructor makes this the
 * pager's adapter and listens for page selection to show or hide the prev/next arrows supplied by
 * setControls. goPrevious and goNext wrap around at either end. autoScroll calls goNext on a
 * timer, and setItems replaces the list and refreshes the pages.
 */
package com.jalvezo.linea_1.adapters;

import acs.utils.Acs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.models.Article;
import com.jalvezo.linea_1.util.Api;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AArticle extends PagerAdapter {
    private Context ctx;
    private ViewPager pager;
    /**
     * Arrow views come from setControls. onPageSelected reads them, so setControls must run before
     * the first page is selected.
     */
    private ImageView _prev, _next;
    private List<Article> items = new ArrayList<>();

    public AArticle(Context ctx, ViewPager pager) {
        this.ctx = ctx;
        this.pager = pager;

        // The pager is attached while items is still an empty list, so it shows no pages until
        // setItems is called.
        this.pager.setAdapter(this);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The first page hides the back arrow and the last page hides the forward arrow.
                // With a single item, position 0 takes the first branch, so the forward arrow
                // stays visible.
                if (i == 0) {
                    _prev.setVisibility(View.GONE);
                    _next.setVisibility(View.VISIBLE);
                } else if (i == items.size() - 1) {
                    _prev.setVisibility(View.VISIBLE);
                    _next.setVisibility(View.GONE);
                } else {
                    _prev.setVisibility(View.VISIBLE);
                    _next.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setControls(ImageView prev, ImageView next) {
        this._prev = prev;
        this._next = next;

        _prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPrevious();
            }
        });
        _next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNext();
            }
        });
    }

    public void setItems(List<Article> items) {
        // The list is kept by reference. notifyDataSetChanged makes the pager read getCount again
        // and rebuild its pages.
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Handler() binds to the calling thread's Looper. Each run advances a page and reposts itself
     * after 5000 ms (1000 * 5). Every call starts its own chain, which ends once the pager has
     * left its window, when the screen is destroyed.
     */
    public void autoScroll() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pager.isAttachedToWindow()) return;
                goNext();
                autoScroll();
            }
        }, 1000 * 5);
    }

    public void goPrevious() {
        // An empty list does nothing. From page 0 it wraps to the last index, so with 4 items it
        // goes to 3; otherwise it steps back one page.
        if (items.size() > 0)
            if (pager.getCurrentItem() == 0) {
                pager.setCurrentItem(items.size() - 1);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
    }

    public void goNext() {

        // The >= check sends any index at or past the last item back to 0. With 4 items, index 3
        // goes to 0 and index 1 goes to 2.
        if (items.size() > 0)
            if (pager.getCurrentItem() >= items.size() - 1) {
                pager.setCurrentItem(0);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with attachToRoot false because it is added to the container
        // explicitly below. It is then returned as the key object that isViewFromObject compares.
        ViewGroup view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.r_article, container, false);

        final Article item = items.get(position);

        ImageView pic = view.findViewById(R.id.pic);

        // An empty pic gets the placeholder directly. Otherwise Picasso loads the url
        // asynchronously and shows the same drawable while loading and on failure.
        if (Acs.isEmpty(item.pic)) {
            pic.setImageResource(R.drawable.ph_image_big);
        } else {
            Picasso.get()
                .load(item.pic)
                .placeholder(R.drawable.ph_image_big)
                .error(R.drawable.ph_image_big)
                .into(pic);
        }

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing the url or starting the activity is only logged, and
                // addArticleHit below is still called for this page's item.
                try {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                    ctx.startActivity(browser);
                } catch (Exception e) {
                    Log.e("ACA", e.getMessage());
                }

                Api.ins(ctx).addArticleHit(item.id);
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed from the
        // container as is.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
