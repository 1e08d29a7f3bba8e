/*
 * Builds the on-map marker view for one medical-facility or safety point, entirely in the
 * constructor. It inflates the map_pin_safe layout into a LinearLayout, which it then adds as this
 * frame's only child. It then makes one of five visuals visible: single icon, group icon with
 * count, selected icon, selected group with count, or dot. The choice follows a fixed order. It
 * first looks at which data object is non-null (medicalHospital before safety), then at
 * markerType, then selected, then fromChild, and finally at sameLocationCount. The title text
 * shows only in the two single-icon variants. If both data objects are null, the layout keeps
 * whatever visibilities it was inflated with.
 */
package app.mapview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tjuniorparents.R;

import safety.data.AccidentInfo;
import safety.data.MedicalFacility;
import safety.data.SafetyInfo;

public class SafePoiMarkerView extends FrameLayout {
    /**
     * Receives the inflated layout and becomes this frame's single child at the end of the
     * constructor. It stays null, like every view field below, when the constructor returns early
     * on a null context.
     */
    private LinearLayout root = null;
    /**
     * The five views from here through poiDot are alternative marker visuals. Every branch below
     * sets all five visibilities, making exactly one VISIBLE and the rest GONE, so the result
     * never depends on the layout's defaults.
     */
    private ImageView poiIcon = null;
    private RelativeLayout poiGroupLayout = null;
    private TextView poiGroupCount = null;
    private ImageView poiGroupIcon = null;
    private ImageView selectPoiIcon = null;
    private RelativeLayout selectPoiGroupLayout = null;
    private TextView selectPoiGroupCount = null;
    private ImageView selectPoiGroupIcon = null;
    private ImageView poiDot = null;
    private TextView poiTitle = null;

    public SafePoiMarkerView(Context context, String markerType,
                             String markerGroup, MedicalFacility medicalHospital, SafetyInfo safety, AccidentInfo accident,
                           boolean selected, boolean fromChild) {
        // The superclass constructor must run first, so the null check can only follow it.
        super(context);

        // With no context, nothing is inflated and no child is added, so the marker is an empty
        // frame.
        if (context == null) {
            return;
        }

        root = new LinearLayout(context);
        root.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot set to true, inflate returns root itself. The lookups below therefore
        // search the children just attached to root.
        View rootView = inflater.inflate(R.layout.map_pin_safe, root, true);

        poiIcon = rootView.findViewById(R.id.iv_poi);
        poiGroupLayout =  rootView.findViewById(R.id.rl_poi_group);
        poiGroupCount = rootView.findViewById(R.id.tv_poi_group_count);
        poiGroupIcon = rootView.findViewById(R.id.iv_poi_group);

        selectPoiIcon = rootView.findViewById(R.id.iv_select_poi);
        selectPoiGroupLayout = rootView.findViewById(R.id.rl_select_poi_group);
        selectPoiGroupCount = rootView.findViewById(R.id.tv_select_poi_group_count);
        selectPoiGroupIcon = rootView.findViewById(R.id.iv_select_poi_group);

        poiDot = rootView.findViewById(R.id.iv_poi_dot);
        poiTitle = rootView.findViewById(R.id.tv_poi_title);

        // A non-null medicalHospital takes priority. When it is set, safety is not looked at even
        // if it is also non-null.
        if (medicalHospital != null) {
            // The literal is on the left, so a null markerType does not throw. Any value other
            // than "T001", including null, falls into the else branch and gets the pharmacy
            // drawables and color.
            if ("T001".equals(markerType)) {      //병원
                // Selection is tested before fromChild, so a selected marker never turns into the
                // dot, whatever fromChild is.
                if (selected) {        //선택됨
                    // Only counts above one form a group. For example, a sameLocationCount of 3
                    // shows the text "3" on the group badge, while 1, 0 or a negative count falls
                    // through to the single selected icon.
                    if (medicalHospital.sameLocationCount > 1) {  //선택됨 + 2개 이상
                        selectPoiGroupCount.setText(String.valueOf(medicalHospital.sameLocationCount));
                        // The count text color, its background and the group drawable are set
                        // together for this facility kind. The other branches use their own
                        // matching set, so changing one of the three here without the others
                        // mismatches the badge.
                        selectPoiGroupCount.setTextColor(Color.parseColor("#4cafe7"));
                        selectPoiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_hospatal_poi);
                        selectPoiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_hospital_s_2);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.VISIBLE);
                        poiDot.setVisibility(View.GONE);

                        // Group variants hide the title and leave its text untouched. Only
                        // single-icon variants write a name into poiTitle.
                        poiTitle.setVisibility(View.GONE);
                    } else {     //선택됨 + 1개
                        // The selected single variant uses selectPoiIcon rather than poiIcon, so
                        // its drawable differs from the unselected one set in the branch further
                        // down.
                        selectPoiIcon.setImageResource(R.drawable.p_lo_ic_poi_hospital_s);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.VISIBLE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.GONE);

                        // Text is assigned before the view is shown, so the title never appears
                        // with stale text from the layout.
                        poiTitle.setText(medicalHospital.name);
                        poiTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The dot variant is reached only for an unselected marker with fromChild set.
                    // It ignores sameLocationCount and shows no title, so even a group of 5 draws
                    // as a single dot.
                    if (fromChild) {        //일반 + 점 표시
                        poiDot.setImageResource(R.drawable.p_lo_ic_poi_hospital_dot);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.VISIBLE);

                        poiTitle.setVisibility(View.GONE);
                    } else {
                        // This is the same threshold as the selected case, but it writes into the
                        // unselected views: poiGroupCount, poiGroupIcon and poiGroupLayout.
                        if (medicalHospital.sameLocationCount > 1) {  //일반 + 2개 이상
                            poiGroupCount.setText(String.valueOf(medicalHospital.sameLocationCount));
                            poiGroupCount.setTextColor(Color.parseColor("#4cafe7"));
                            poiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_hospatal_poi);
                            poiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_hospital_2);

                            poiIcon.setVisibility(View.GONE);
                            poiGroupLayout.setVisibility(View.VISIBLE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setVisibility(View.GONE);
                        } else {     //일반 + 1개
                            // This is the default unselected look. It applies to any count of one
                            // or less when fromChild is false.
                            poiIcon.setImageResource(R.drawable.p_lo_ic_poi_hospital_n);

                            poiIcon.setVisibility(View.VISIBLE);
                            poiGroupLayout.setVisibility(View.GONE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setText(medicalHospital.name);
                            poiTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else { //약국
                // As in the hospital branch, selected overrides fromChild, and the count threshold
                // is greater than one.
                if (selected) {        //선택됨
                    if (medicalHospital.sameLocationCount > 1) {  //선택됨 + 2개 이상
                        selectPoiGroupCount.setText(String.valueOf(medicalHospital.sameLocationCount));
                        selectPoiGroupCount.setTextColor(Color.parseColor("#ff8900"));
                        selectPoiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_pharmacy_poi);
                        selectPoiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_pharmacy_s_2);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.VISIBLE);
                        poiDot.setVisibility(View.GONE);

                        poiTitle.setVisibility(View.GONE);
                    } else {     //선택됨 + 1개
                        selectPoiIcon.setImageResource(R.drawable.p_lo_ic_poi_pharmacy_s);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.VISIBLE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.GONE);

                        poiTitle.setText(medicalHospital.name);
                        poiTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This is the pharmacy dot. Like the hospital dot, it ignores the count and
                    // hides the title.
                    if (fromChild) {        //일반 + 점 표시
                        poiDot.setImageResource(R.drawable.p_lo_ic_poi_pharmacy_dot);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.VISIBLE);

                        poiTitle.setVisibility(View.GONE);
                    } else {
                        // For example, 2 pharmacies at one spot show the text "2" on the pharmacy
                        // group badge in the unselected layout.
                        if (medicalHospital.sameLocationCount > 1) {  //일반 + 2개 이상
                            poiGroupCount.setText(String.valueOf(medicalHospital.sameLocationCount));
                            poiGroupCount.setTextColor(Color.parseColor("#ff8900"));
                            poiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_pharmacy_poi);
                            poiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_pharmacy_2);

                            poiIcon.setVisibility(View.GONE);
                            poiGroupLayout.setVisibility(View.VISIBLE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setVisibility(View.GONE);
                        } else {     //일반 + 1개
                            poiIcon.setImageResource(R.drawable.p_lo_ic_poi_pharmacy_n);

                            poiIcon.setVisibility(View.VISIBLE);
                            poiGroupLayout.setVisibility(View.GONE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setText(medicalHospital.name);
                            poiTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (safety != null) {
            // The literal is on the left here too. Any markerType other than "T002", including
            // null, gets the security drawables, the security color and security's own title
            // source. Both safety types read safety.name and safety.sameLocationCount.
            if ("T002".equals(markerType)) {      //안전센터
                // The selected-before-fromChild and count-greater-than-one rules are the same as
                // in the medical branches.
                if (selected) {        //선택됨
                    if (safety.sameLocationCount > 1) {  //선택됨 + 2개 이상
                        selectPoiGroupCount.setText(String.valueOf(safety.sameLocationCount));
                        selectPoiGroupCount.setTextColor(Color.parseColor("#a6de6d"));
                        selectPoiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_child_safety_poi);
                        selectPoiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_child_safety_s_2);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.VISIBLE);
                        poiDot.setVisibility(View.GONE);

                        poiTitle.setVisibility(View.GONE);
                    } else {     //선택됨 + 1개
                        selectPoiIcon.setImageResource(R.drawable.p_lo_ic_poi_child_safety_s);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.VISIBLE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.GONE);

                        poiTitle.setText(safety.name);
                        poiTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A dot for an unselected safety point is drawn with the child_safety dot
                    // drawable.
                    if (fromChild) {        //일반 + 점 표시
                        poiDot.setImageResource(R.drawable.p_lo_ic_poi_child_safety_dot);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.VISIBLE);

                        poiTitle.setVisibility(View.GONE);
                    } else {
                        // The count badge uses the child_safety background and color, and the
                        // group icon has the _2 suffix.
                        if (safety.sameLocationCount > 1) {  //일반 + 2개 이상
                            poiGroupCount.setText(String.valueOf(safety.sameLocationCount));
                            poiGroupCount.setTextColor(Color.parseColor("#a6de6d"));
                            poiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_child_safety_poi);
                            poiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_child_safety_2);

                            poiIcon.setVisibility(View.GONE);
                            poiGroupLayout.setVisibility(View.VISIBLE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setVisibility(View.GONE);
                        } else {     //일반 + 1개
                            poiIcon.setImageResource(R.drawable.p_lo_ic_poi_child_safety_n);

                            poiIcon.setVisibility(View.VISIBLE);
                            poiGroupLayout.setVisibility(View.GONE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setText(safety.name);
                            poiTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {        //보안관
                // Selected takes precedence over fromChild here as well.
                if (selected) {        //선택됨
                    if (safety.sameLocationCount > 1) {  //선택됨 + 2개 이상
                        selectPoiGroupCount.setText(String.valueOf(safety.sameLocationCount));
                        selectPoiGroupCount.setTextColor(Color.parseColor("#9086ff"));
                        selectPoiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_security_center_poi);
                        selectPoiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_security_s_2);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.VISIBLE);
                        poiDot.setVisibility(View.GONE);

                        poiTitle.setVisibility(View.GONE);
                    } else {     //선택됨 + 1개
                        selectPoiIcon.setImageResource(R.drawable.p_lo_ic_poi_security_s);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.VISIBLE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.GONE);

                        poiTitle.setText(safety.name);
                        poiTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This security dot shows no title and no count.
                    if (fromChild) {        //일반 + 점 표시
                        poiDot.setImageResource(R.drawable.p_lo_ic_poi_security_dot);

                        poiIcon.setVisibility(View.GONE);
                        poiGroupLayout.setVisibility(View.GONE);
                        selectPoiIcon.setVisibility(View.GONE);
                        selectPoiGroupLayout.setVisibility(View.GONE);
                        poiDot.setVisibility(View.VISIBLE);

                        poiTitle.setVisibility(View.GONE);
                    } else {
                        // For example, a sameLocationCount of 4 shows "4" on the unselected
                        // security group badge.
                        if (safety.sameLocationCount > 1) {  //일반 + 2개 이상
                            poiGroupCount.setText(String.valueOf(safety.sameLocationCount));
                            poiGroupCount.setTextColor(Color.parseColor("#9086ff"));
                            poiGroupCount.setBackgroundResource(R.drawable.bg_safe_map_security_center_poi);
                            poiGroupIcon.setImageResource(R.drawable.p_lo_ic_poi_security_2);

                            poiIcon.setVisibility(View.GONE);
                            poiGroupLayout.setVisibility(View.VISIBLE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setVisibility(View.GONE);
                        } else {     //일반 + 1개
                            // This single unselected security icon is the only unselected safety
                            // variant that shows safety.name.
                            poiIcon.setImageResource(R.drawable.p_lo_ic_poi_security_n);

                            poiIcon.setVisibility(View.VISIBLE);
                            poiGroupLayout.setVisibility(View.GONE);
                            selectPoiIcon.setVisibility(View.GONE);
                            selectPoiGroupLayout.setVisibility(View.GONE);
                            poiDot.setVisibility(View.GONE);

                            poiTitle.setText(safety.name);
                            poiTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Wrap-content sizing lets the frame take the size of the visible variant. Because GONE
        // views take no space, a dot marker measures smaller than a titled icon.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // NO_GRAVITY pins root to the frame's top-left corner, so the frame and its content share
        // one origin.
        layoutParams.gravity = Gravity.NO_GRAVITY;

        // This line is reached even when both data objects are null. In that case the inflated
        // layout is added with its default visibilities.
        addView(root, layoutParams);
    }

}
