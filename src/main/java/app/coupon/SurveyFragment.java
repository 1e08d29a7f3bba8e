/*
 * Builds a survey screen from the SurveyData inside the CouponInfo given to newInstance, collects
 * answers and term agreements, and hands a SurveyRequest to the hosting EventDetailActivity2. It
 * relies on onAttach, which the lifecycle runs before onCreateView, to restore benefitItem from
 * the arguments. onViewCreated then adds one view per choice ("C") or essay ("E") question and
 * records each question's type and mandatory flag in questionTypeMap. Radio and text listeners
 * keep the current answer per question idx in answerMap, and submitSurvey checks both maps and the
 * terms adapter before sending. The static methods let the separate listener classes reach the
 * private handlers.
 */
package app.coupon;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.binding.EventSurveyBinding;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.FontRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.network.params.SurveyData;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SurveyFragment extends Fragment {
    /**
     * Answers built by the last submitSurvey call that got past the question checks; replaced on
     * each such call.
     */
    ArrayList<Question> answers;
    /**
     * Question idx to type letter followed by the mandatory flag, such as "C1" for a mandatory
     * choice or "E0" for an optional essay; submitSurvey reads both parts back.
     */
    Map<String, String> questionTypeMap;
    /**
     * Question idx to the latest answer text: the checked button's label or the whole essay text,
     * which becomes an empty string, not null, once typed and cleared.
     */
    Map<String, String> answerMap;
    EventSurveyBinding binding;
    EventDetailActivity2 activity;
    SurveyData surveyDetail;
    /**
     * Stays null unless the survey has terms and they passed the mandatory check; it is not reset
     * between submits.
     */
    ArrayList<TermsAgreement> agreedTerms;
    CouponInfo benefitItem;
    EventTermsAdapter termsAdapter;
    DisplayMetrics displayMetrics;
    /**
     * Shortest essay, in characters, accepted for a mandatory essay question.
     */
    private static int minEssayLength = 10;
    /**
     * Read from the arguments in onAttach and passed on to EventTermsAdapter.
     */
    private boolean isFinished;

    // Static entry points called by the listener classes bound in this fragment.
    public static void onRadioChecked(SurveyFragment fragment, String questionIdx, ViewGroup viewGroup, RadioButton radioButton) {
        fragment.saveRadioAnswer(questionIdx, viewGroup, radioButton);
    }

    public static void onConfirmClick(SurveyFragment fragment, View view) {
        fragment.submitSurvey(view);
    }

    public static void onRadioButtonCheckedChanged(CompoundButton compoundButton, boolean b) {
        ignoreCheckedChange(compoundButton, b);
    }

    public static void onTermsLinkClick(SurveyFragment fragment, String termsName, String termsURL) {
        fragment.openTermsPage(termsName, termsURL);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = EventSurveyBinding.inflate(inflater, container, false);
        activity = (EventDetailActivity2)getActivity();

        // benefitItem is set only when the fragment was created through newInstance; without those
        // arguments this line throws.
        surveyDetail = benefitItem.mDetail;
        displayMetrics = new DisplayMetrics();
        // The metrics are needed before the questions are built, because the text sizes below
        // divide by density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both maps are created here, so answer listeners and submitSurvey can only run after the
        // view exists.
        answerMap = new HashMap<>();
        questionTypeMap = new HashMap<>();

        // Questions whose type is neither "C" nor "E" get no view and no map entry, so
        // submitSurvey never checks or sends them.
        for (int i = 0; i < surveyDetail.questions.size(); i++) {

            if (surveyDetail.questions.get(i).type.equals("C")) {

                    questionTypeMap.put(surveyDetail.questions.get(i).idx, "C" + surveyDetail.questions.get(i).mandatory);
                    // Choice questions show at most two options per row.
                    binding.surveyLayout.addView(createChoiceQuestion(2, surveyDetail.questions.get(i).mandatory, surveyDetail.questions.get(i).idx, surveyDetail.questions.get(i).title, extractAnswerTitles(surveyDetail.questions.get(i).answerInfos)));

            } else if (surveyDetail.questions.get(i).type.equals("E")) {

                    questionTypeMap.put(surveyDetail.questions.get(i).idx, "E" + surveyDetail.questions.get(i).mandatory);
                    binding.surveyLayout.addView(createEssayQuestion(surveyDetail.questions.get(i).mandatory, surveyDetail.questions.get(i).idx, surveyDetail.questions.get(i).title));

            }

        }
        if (surveyDetail.terms != null) {

            // A list of zero or one terms is bound as it is; two or more get an extra footer row
            // from appendFooterTerm.
            if (surveyDetail.terms.size() <= 1) {
                bindTermsList(surveyDetail.terms);
            } else {
                bindTermsList(appendFooterTerm(surveyDetail.terms));
            }

        } else {
            // With no terms only the title is hidden; isTermsAgreed then returns false and
            // submitSurvey skips the terms check.
            binding.termsTitle.setVisibility(View.GONE);
        }

        binding.confirmButton.setText(surveyDetail.surveyButton);
        binding.confirmButton.setOnClickListener(new ButtonClickListener(this));

    }

    /**
     * The arguments are read back in onAttach; this factory is what makes benefitItem non-null by
     * the time onCreateView runs.
     */
    public static SurveyFragment newInstance(CouponInfo benefitItem, boolean isFinished) {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        args.putSerializable("benefitItem", benefitItem);
        args.putBoolean("isFinished", isFinished);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Colors every character but the last black and the last one orange; for "Age*" (length 4)
     * black covers 0 to 3 and orange covers 3 to 4. The string must not be empty, since the end
     * index would be -1.
     */
    private SpannableString styleRequiredText(String originString) {
        int spannableIndex = originString.length();
        SpannableString spannableString = new SpannableString(originString);
        ForegroundColorSpan foregroundColorSpanBlack = new ForegroundColorSpan(getContext().getColor(ColorResources.color_zem_black));
        spannableString.setSpan(foregroundColorSpanBlack, 0, spannableIndex - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpanOrange = new ForegroundColorSpan(getContext().getColor(ColorResources.color_ff7857));
        spannableString.setSpan(foregroundColorSpanOrange, spannableIndex - 1, spannableIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Appends, in place, a term whose idx is "footer" unless the last entry already is one, so a
     * repeated call adds nothing. The list passed in is surveyDetail.terms, so the footer stays in
     * the survey data. The list must not be empty.
     */
    private ArrayList<SurveyData.SurveyTerm> appendFooterTerm(ArrayList<SurveyData.SurveyTerm> _originTerms) {
        SurveyData.SurveyTerm dummyFooter = new SurveyData().new SurveyTerm();

        if (!_originTerms.get(_originTerms.size() - 1).idx.equals("footer")) {
            dummyFooter.idx = "footer";
            _originTerms.add(dummyFooter);
        }
        return _originTerms;
    }

    /**
     * Builds one choice question: a title, with "*" appended when mandatory is "1", above a
     * MultiLineRadioGroup holding one button per entry of orderedArgs and initNum per row. The
     * group's listener is given this fragment and idx, the same arguments onRadioChecked takes.
     */
    public LinearLayout createChoiceQuestion(int initNum, String mandatory, String idx, String title, String... orderedArgs) {
        LinearLayout questionLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = (int) activity.getResources().getDimension(DimenRes.dp_30);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setLayoutParams(layoutParams);

        TextView questionText;
        if (mandatory.equals("1")) {
            questionText = createQuestionText(title + "*");
            questionLayout.addView(questionText);
        } else {
            questionText = createQuestionText(title);
            questionLayout.addView(questionText);
        }
        MultiLineRadioGroup tempRadioGroup = createRadioGroup(initNum, orderedArgs);
        tempRadioGroup.setOnCheckedChangeListener(new RadioGroupSelectionListener(this, idx));
        questionLayout.addView(tempRadioGroup);
        return questionLayout;
    }

    public LinearLayout createEssayQuestion(String mandatory, String questionIdx, String question) {
        LinearLayout questionLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams.bottomMargin = (int) activity.getResources().getDimension(DimenRes.dp_30);
        questionLayout.setLayoutParams(layoutParams);
        TextView questionText;

        if (mandatory.equals("1")) {
            // toString drops the spans made here, but createQuestionText styles the text again
            // because it contains "*".
            questionText = createQuestionText(styleRequiredText(question + "*").toString());
            questionLayout.addView(questionText);
        } else {
            questionText = createQuestionText(question);
            questionLayout.addView(questionText);
        }

        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing questionLayout as root attaches the essay layout to it and returns
        // questionLayout, so findViewById searches only this question.
        View essay = LayoutInflater.from(activity).inflate(LayoutRes.layout_event_survey_essay, questionLayout);
        CommonEditBox editBox = (CommonEditBox) essay.findViewById(ViewIds.edtBoxEssay);
        editBox.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text after every edit, so answerMap always holds the current
                // essay for this question.
                answerMap.put(questionIdx, editBox.getText().toString());
            }
        });
        // Every essay inflates the same layout, so a fresh id keeps several edit boxes from
        // sharing one id.
        editBox.setId(View.generateViewId());
        // 100 is the upper bound; the 10 character minimum is only checked in submitSurvey, and
        // only for mandatory essays.
        editBox.setMaxLength(100);
        editBox.setHint(StringRes.event_essay_max_length_explain);
        editBox.setView(2);
        return questionLayout;
    }

    public MultiLineRadioGroup createRadioGroup(int initNum, String... orderedArgs) {
        MultiLineRadioGroup tempRadioGroup = new MultiLineRadioGroup(activity);
        tempRadioGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tempRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        tempRadioGroup.setMaxInRow(initNum);
        tempRadioGroup.addButtons(orderedArgs);
        Typeface notoM = Typeface.create(ResourcesCompat.getFont(activity, FontRes.noto_sans_regular), Typeface.NORMAL);
        for (int i = 0; i < tempRadioGroup.getRadioButtonCount(); i++) {
            RadioButton radioButton = tempRadioGroup.getRadioButtonAt(i);
            radioButton.setButtonDrawable(DrawableRes.selector_radio_button_event_survey);
            radioButton.setOnCheckedChangeListener(new CheckedChangeListener());
            // Dividing the pixel size by density turns it back into a dp count for setTextSize,
            // which reads sp; at density 3 a 42 px dimension gives 14. The cast drops any
            // fraction.
            radioButton.setTextSize((int) (activity.getResources().getDimension(DimenRes.dp_14) / displayMetrics.density));
            radioButton.setTypeface(notoM);

        }

        return tempRadioGroup;
    }

    public TextView createQuestionText(String questionText) {
        TextView questionView = new TextView(activity);
        questionView.setText(questionText);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Typeface notoM = Typeface.create(ResourcesCompat.getFont(activity, FontRes.noto_sans_medium), Typeface.NORMAL);

        // Any text containing "*", not only titles marked mandatory, gets the black and orange
        // styling, with its last character orange.
        if (questionText.contains("*")) {
            questionView.setText(styleRequiredText(questionText));
        } else {
            questionView.setTextColor(getContext().getColor(ColorResources.color_zem_black));
        }

        questionView.setTypeface(notoM);
        // Same pixel-to-dp conversion as for the radio buttons.
        questionView.setTextSize((int) (activity.getResources().getDimension(DimenRes.dp_16) / displayMetrics.density));
        linearParams.bottomMargin = (int) activity.getResources().getDimension(DimenRes.dp_10);
        questionView.setLayoutParams(linearParams);
        return questionView;
    }

    /**
     * Sums each row's height, measured with unspecified specs by measure(0, 0), adds one divider
     * per row, and sets that as the list height so every row shows at once; three 40 px rows with
     * 1 px dividers give 123 px.
     */
    private void bindTermsList(ArrayList<SurveyData.SurveyTerm> termsList) {
        termsAdapter = new EventTermsAdapter(termsList, isFinished, new TermsAgreeListener(this));
        int totalHeight = 0;
        for (int i = 0; i < termsAdapter.getCount(); i++) {
            View listItem = termsAdapter.getView(i, null, binding.termsList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = binding.termsList.getLayoutParams();
        params.height = totalHeight + (binding.termsList.getDividerHeight() * (termsAdapter.getCount()));
        binding.termsList.setLayoutParams(params);
        binding.termsList.setAdapter(termsAdapter);
        termsAdapter.notifyDataSetChanged();
    }

    /**
     * True only when both the adapter and the terms exist and the adapter reports a changed
     * selection.
     */
    public boolean isTermsAgreed() {

        if (termsAdapter != null) {
            if (surveyDetail.terms != null) {
                return termsAdapter.hasChangedSelection();
            }

        }
        return false;
    }

    /**
     * Counts any stored answer, including an essay typed and then cleared, which is stored as an
     * empty string.
     */
    public boolean hasAnswers() {
        return answerMap.size() > 0;
    }

    private void saveRadioAnswer(String questionIdx, ViewGroup viewGroup, RadioButton radioButton) {
        answerMap.put(questionIdx, radioButton.getText().toString());
    }

    /**
     * Walks questionTypeMap in HashMap order, so neither the order of answers nor which unanswered
     * question stops the submit follows the on-screen order.
     */
    private void submitSurvey(View view) {
        ArrayList<Question> answers = new ArrayList<>();

        Iterator<String> questionIter = questionTypeMap.keySet().iterator();
        while (questionIter.hasNext()) {
            String questionIdx = questionIter.next();
            // The map value is the type letter followed by the mandatory flag, so a "1" here marks
            // a mandatory question.
            if (questionTypeMap.get(questionIdx).contains("1")) {

                // A mandatory question with no entry ends the submit with a toast; nothing is
                // sent.
                if (answerMap.get(questionIdx) == null) {
                    UiHelper.showShortToast(activity, "필수 질문에 대한 입력을 해주세요.");
                    return;
                } else {
                    // A mandatory essay shorter than minEssayLength also ends the submit; a
                    // typed-then-cleared essay is "" and fails here. Optional essays have no
                    // minimum.
                    if (questionTypeMap.get(questionIdx).contains("E") && answerMap.get(questionIdx).length() < minEssayLength) {
                        UiHelper.showShortToast(activity, "10자 이상 남겨주세요.");
                        return;
                    }
                }
            }
            if (answerMap.get(questionIdx) == null) {
                continue;
            } else {
                // The type sent is the first letter of the map value, "C" or "E".
                answers.add(new Question(questionIdx, Character.toString(questionTypeMap.get(questionIdx).charAt(0)), answerMap.get(questionIdx)));
            }
        }

        this.answers = answers;

        // The terms check runs only after every question has passed, so a terms failure still
        // leaves this.answers updated.
        if (surveyDetail.terms != null) {
            if (!termsAdapter.isMandatoryChecked()) {
                Toast.makeText(getActivity(), "필수 약관에 동의해주세요.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                agreedTerms = termsAdapter.getSelectableStates();
            }
        }

        SurveyRequest request = null;
        // answers is never null at this point, so the choice rests on agreedTerms: when set, the
        // request carries the agreed states, otherwise only the answers.
        if (this.answers != null && this.agreedTerms != null) {
            request = new SurveyRequest(benefitItem.mIdx, this.answers, agreedTerms);
        } else if (this.agreedTerms == null) {
            request = new SurveyRequest(benefitItem.mIdx, this.answers);
        }
        if (request != null) {
            activity.requestSurvey(request);
        }
    }

    /**
     * The landing type is null, so WebPageFragment renders contents as text when termsName is
     * non-null and loads it as a URL when termsName is null.
     */
    private void openTermsPage(String termsName, String termsURL) {
        activity.showFragment(WebPageFragment.newInstance(termsName, termsURL, null), true, "eventTerms");
    }

    private static void ignoreCheckedChange(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Copies the titles in the order of answerData, so the buttons keep that order; an empty list
     * gives an empty array and a group without buttons.
     */
    private String[] extractAnswerTitles(ArrayList<SurveyData.SurveyQuestion.SurveyAnswer> answerData) {
        String[] titles = new String[answerData.size()];
        int order = 0;
        Iterator<SurveyData.SurveyQuestion.SurveyAnswer> answerIter = answerData.iterator();
        while (answerIter.hasNext()) {
            titles[order] = answerIter.next().title;
            order++;
        }
        return titles;
    }

    /**
     * Runs before onCreateView, which relies on benefitItem being set here; without arguments both
     * fields keep their defaults.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            benefitItem = (CouponInfo) args.getSerializable("benefitItem");
            isFinished = args.getBoolean("isFinished");
        }

    }

}
