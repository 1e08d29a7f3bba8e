/*
 * Screen that hosts an ImageViewerFragment and adds save and share buttons. onCreate copies the
 * image URL list, start index, saved type and viewer type from the launching intent into the
 * fragment's arguments, with each number defaulting to 0. The buttons call the fragment only after
 * the storage permission check returns true. Request code 1105 for save and 1115 for share tell
 * the two permission results apart.
 */
package com.skt.lib_commonmodule.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.skt.lib_commonmodule.R;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import app.imageviewer.ImageViewerFragment;

public class ImageDetailActivity2 extends CommonBaseActivity {



    protected ImageViewerFragment mImageDetailFragment;

    /**
     * Lets a subclass add its own title view into the title_layout container.
     */
    protected void insertTitleBar(View view) {
        LinearLayout titleLayout = findViewById(R.id.title_layout);
        titleLayout.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);

        // After recreation the fragment manager restores the fragment in the container. Looking it
        // up instead of adding a new one keeps a second viewer from stacking on top; if none is
        // found, a new one is created below.
        if (savedInstanceState != null) {
            mImageDetailFragment = (ImageViewerFragment) getSupportFragmentManager().findFragmentById(R.id.image_detail_fragment_container);
        }
        if (mImageDetailFragment == null) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            mImageDetailFragment = new ImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("KEY_IMAGE_URL", getIntent().getStringArrayListExtra("KEY_IMAGE_URL"));
            bundle.putInt("KEY_START_INDEX", getIntent().getIntExtra("KEY_START_INDEX", 0));
            bundle.putInt("KEY_SAVED_TYPE", getIntent().getIntExtra("KEY_SAVED_TYPE", 0));
            bundle.putInt("KEY_VIEWER_TYPE", getIntent().getIntExtra("KEY_VIEWER_TYPE", 0));

            mImageDetailFragment.setArguments(bundle);
            fragmentManager.add(R.id.image_detail_fragment_container, mImageDetailFragment);
            fragmentManager.commit();
        }

        Button saveImageBtn = findViewById(R.id.download_img_btn);
        Button shareImageBtn = findViewById(R.id.shared_img_btn);

        saveImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (util2.PermissionManager.requestStoragePermission(ImageDetailActivity2.this, 1105)) {
                    mImageDetailFragment.saveImage();
                }
            }
        });

        shareImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (util2.PermissionManager.requestStoragePermission(ImageDetailActivity2.this, 1115)) {
                    mImageDetailFragment.shareImage();
                }
            }
        });
    }
}
