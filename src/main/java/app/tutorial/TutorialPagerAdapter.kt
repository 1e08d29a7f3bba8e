/*
 * Supplies the pages of a ViewPager that shows a fixed series of guide images for one tutorial
 * type, given as a string when the adapter is built. getCount maps that type to a page count.
 * instantiateItem inflates a fresh binding for each page, loads the image chosen by type and
 * position, adds the view to the container, and returns that same view as the page key.
 * destroyItem and isViewFromObject rely on that key being the view itself. An unrecognised type
 * gives zero pages.
 */
package app.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.binding.TutorialBinding
import app.res.LayoutRes
import com.skt.lib_commonmodule.util.ImageLoader

/**
 * The type is fixed for the adapter's lifetime, so getCount never changes and no
 * notifyDataSetChanged call is needed.
 */
class TutorialPagerAdapter(type: String) :
    PagerAdapter() {
    private val tutorialType = type

    /**
     * Each count must match the number of position branches for the same type in instantiateItem.
     * For example, TUTORIAL_MODE returns 5, covering positions 0–4, and each has its own image. A
     * position with no branch would still get an inflated page, but no image would be loaded into
     * it.
     */
    override fun getCount(): Int {
        return when {
            tutorialType == "TUTORIAL_MENU" -> {
                3
            } tutorialType == "TUTORIAL_RELIEF" -> {
                3
            } tutorialType == "TUTORIAL_MODE" -> {
                5
            } tutorialType == "TUTORIAL_HABIT" -> {
                4
            } tutorialType == "TUTORIAL_LOCATION" -> {
                2
            } else -> {
                0
            }
        }
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // attachToRoot is false because the view is added explicitly to the container below.
        val binding: TutorialBinding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context),
            LayoutRes.list_item_user_tutorial,
            container,
            false
        )
        // Within each type, the image index is position + 1. For example, TUTORIAL_HABIT at
        // position 2 loads the _hb_3 image, and position 3, the last of its 4 pages, loads _hb_4.
        if(tutorialType == "TUTORIAL_HABIT") {
            when(position) {
                0 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_hb_1.webp")
                }
                1 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_hb_2.webp")
                }
                2 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_hb_3.webp")
                }
                3 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_hb_4.webp")
                }
            }
        } else if(tutorialType == "TUTORIAL_MODE") {
            when(position) {
                0 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_md_1.webp")
                }
                1 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_md_2.webp")
                }
                2 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_md_3.webp")
                }
                3 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_md_4.webp")
                }
                4 -> {
                    ImageLoader.load(binding.ivTutorial,"https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_md_5.webp")
                }
            }
        } else if(tutorialType == "TUTORIAL_RELIEF") {
            when(position) {
                0 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_sf_1.webp")
                }
                1 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_sf_2.webp")
                }
                2 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_sf_3.webp")
                }
            }
        } else if(tutorialType == "TUTORIAL_LOCATION") {
            when(position) {
                0 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_lo_1.webp")
                }
                1 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_lo_2.webp")
                }
            }
        } else if(tutorialType == "TUTORIAL_MENU") {
            when(position) {
                0 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_mu_1.webp")
                }
                1 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_mu_2.webp")
                }
                2 -> {
                    ImageLoader.load(binding.ivTutorial, "https://cdn.service.example:9443/app/parent/guide/p_tt_img_pop_guide_mu_3.webp")

                }
            }
        }

        // The pager expects instantiateItem itself to add the page view to the container.
        container.addView(binding.root)
        // The returned root is the key the pager later passes to destroyItem and isViewFromObject.
        return binding.root
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        // This cast holds because instantiateItem always returns the inflated root View.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Equality with the key identifies the page, since the key and the page view are the same
        // object.
        return view == `object`
    }

}
