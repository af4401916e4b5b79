/*
 * Supplies ViewPager pages, each an inflated layout whose image comes from sliderImages at that
 * position. The page count comes from the length of sliderDrawables, so sliderImages must hold at
 * least that many entries, or the lookup throws. Each page's view serves as its own key;
 * isViewFromObject compares it by identity, and destroyItem removes it from the container.
 */
package app.fip.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.SliderImage;

import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {


    public Context context;
    public LayoutInflater inflater;
    public List<SliderImage> sliderImages;

    /**
     * Its length, 2, is the page count.
     */
    public Integer[] sliderDrawables = {
            R.drawable.slider1,R.drawable.slid2
    };

    public SliderPagerAdapter(Context context, List<SliderImage> sliderImages) {
        this.context = context;
        this.sliderImages = sliderImages;
    }

    @Override
    public int getCount() {
        return sliderDrawables.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated with no root, so the container's default layout params apply when the view is
      // added.
      View itemView = inflater.inflate(R.layout.image_view_pager_item, null);

      ImageView imageView = itemView.findViewById(R.id.imageView);
      imageView.setImageResource(sliderImages.get(position).getSlideImage());
      container.addView(itemView, 0);
      // The view itself is returned as the page key that isViewFromObject checks.
      return itemView;
      }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
