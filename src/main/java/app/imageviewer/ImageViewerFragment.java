/*
 * Full-screen pager of images set up from arguments: URLs, start index, save type and viewer type.
 * onViewCreated wires an ImagePagerAdapter and a scroll listener that updates the title. saveImage
 * hands the shown image to AsyncImageDownloader, and shareImage writes the shown Bitmap to a file
 * and opens a share chooser. setDialogCallback must run before onViewCreated, because the adapter
 * takes the callback at that point.
 */
package app.imageviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.skt.lib_commonmodule.util.ImageUtil;

import app.toast.UiHelper;

import app.storage.FileManager;
import app.storage.ImageFileCache;

import app.res.LayoutRes;
import app.res.ViewIds;

import app.dialog.ImageLoaderCallback;

import java.util.ArrayList;

public class ImageViewerFragment extends Fragment {

    ArrayList<String> imageUrls = new ArrayList<>();
    ImagePagerAdapter adapter;
    ViewPager viewPager;
    TextView titleView;
    int startIndex = 0;
    int savedType = 0;
    int viewerType = 0;
    int position;
    ImageLoaderCallback dialogCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                LayoutRes.fragment_image_view_pager, container, false);
        return rootView;
    }

    public void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        try {
            // The shown page's Bitmap is written under the name temp_shared in the image cache
            // folder, and the returned path is turned into a URI for the share.
            String sharedPath = ImageUtil.saveBitmap(adapter.getCurrentBitmap(),ImageFileCache.imageDirName,"temp_shared");
            // The read and write grants let the receiving app open the shared URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setType("image/jpg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileManager.getUriForPath(sharedPath));

            startActivity(Intent.createChooser(shareIntent, "ZEM Pic \uacf5\uc720"));
        }catch (Exception e){
            // Any failure while saving or launching shows a short toast instead of propagating.
            UiHelper.showShortToast(getContext(),"\uc774\ubbf8\uc9c0 \uacf5\uc720\uc5d0 \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4.");
        }
    }

    /**
     * savedType is boxed as the task's second parameter, which the downloader reads as its type; 2
     * makes it download the URL.
     */
    public void saveImage() {
        // type 1 saves the loaded bitmap, other types pass the image URL
        if(savedType == 1)
        new AsyncImageDownloader(getActivity()).execute(adapter.getCurrentBitmap(),savedType);
        else
            new AsyncImageDownloader(getActivity()).execute(imageUrls.get(viewPager.getCurrentItem()),savedType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            imageUrls = getArguments().getStringArrayList("KEY_IMAGE_URL");
            startIndex = getArguments().getInt("KEY_START_INDEX", 0);
            savedType = getArguments().getInt("KEY_SAVED_TYPE",0);
            viewerType = getArguments().getInt("KEY_VIEWER_TYPE",0);
        }

        adapter = new ImagePagerAdapter(getChildFragmentManager(), dialogCallback);
        viewPager = (ViewPager)view.findViewById(ViewIds.vp_image);
        viewPager.setAdapter(adapter);
        // The adapter is attached before the images are set, so notifyDataSetChanged is needed for
        // the pager to see the count before setCurrentItem.
        adapter.setImages(imageUrls,savedType);
        adapter.notifyDataSetChanged();
        // ViewPager clamps an index outside the list to the nearest valid page.
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // viewerType 1 keeps a fixed title whatever the page.
                if(viewerType == 1){
                    if(titleView != null)
                        titleView.setText("ZEM Pic");
                }else {
                    // Zero offsets mean the page has settled rather than being mid-swipe; for
                    // example, position 2 of 5 images gives 3/5.
                    if (titleView != null && positionOffset == 0 && positionOffsetPixels == 0) {
                        titleView.setText((position + 1) + "/" + imageUrls.size());
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setDialogCallback(ImageLoaderCallback dialogCallback){
        this.dialogCallback = dialogCallback;
    }
}
