/*
 * Pager adapter that builds one ImageDetailFragment per image path, passing saveType, the path and
 * the message callback as arguments. It keeps the fragment that the pager reports as primary, so
 * getCurrentBitmap can return that page's loaded Bitmap.
 */
package app.imageviewer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.dialog.ImageLoaderCallback;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * This is the page the pager currently shows as its primary item.
     */
    ImageDetailFragment currentFragment;
    ImageLoaderCallback dialogCallback;
    int saveType;

    public ImagePagerAdapter(FragmentManager fm, ImageLoaderCallback dialogCallback) {
        super(fm);
        this.dialogCallback = dialogCallback;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Fragment getItem(int position) {

        // This is also recorded here because getItem can run for neighbouring pages;
        // setPrimaryItem then points the field back at the page being shown.
        currentFragment = new ImageDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("saveType",saveType);
        arguments.putString("imagePath", imagePaths.get(position));
        arguments.putSerializable("dialogCallBack", dialogCallback);
        currentFragment.setArguments(arguments);



        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The check leaves the field unchanged for any other object, null included.
        if (object instanceof ImageDetailFragment) {
            currentFragment = (ImageDetailFragment) object;
        }
    }



    /**
     * Returns null before any page is shown or while that page is still
     * loading.
     */
    public Bitmap getCurrentBitmap(){
        if (currentFragment == null) {
            return null;
        }
        return currentFragment.getBitmap();
    }

    public void setImages(ArrayList<String> imagePaths,int saveType) {
        // The list is stored by reference, not copied. Callers must call notifyDataSetChanged, and
        // saveType applies only to pages created afterwards.
        this.imagePaths = imagePaths;
        this.saveType = saveType;
    }
}
