/*
 * Loads the parent guide list into the base service-guide screen once its own setup has finished.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.os.Bundle;

import app.faq.ServiceGuideActivity;
import app.tutorial.GuideProvider;

/**
 * 이용안내>서비스 이용 가이드 화면
 */
public class ServiceUseGuideActivity extends ServiceGuideActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so these items replace any the base class set there.
        setGuideItems(GuideProvider.getParentGuides(false ,true));
    }
}
