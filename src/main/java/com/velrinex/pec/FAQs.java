/*
 * Shows a fixed list of 23 question-and-answer items that can be filtered by typed text, and opens
 * a detail screen for the tapped one. onCreate wires the header first: the search icon swaps the
 * title, back icon and itself for a text field and a cancel label, and cancel swaps them back and
 * empties the field. Every edit of that field passes the whole current text to the list adapter's
 * filter. A tap on an item sends its question and answer as the intent extras "question" and "ans"
 * to FaqsDetailsActivity. The separate add method groups answers under subject names using two
 * collections kept in step.
 */
package com.velrinex.pec;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrinex.pec.Adapters.FaqsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FAQs extends AppCompatActivity {
    ListView listView;
    EditText editText;
    TextView faq;
    /**
     * Assigned in onCreate only after the text watcher is registered; the watcher fires on later
     * edits of the field, and by then this is set.
     */
    FaqsListAdapter adapter;
    TextView cancel;
    private ImageView search;
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    private ImageView back3;
    ArrayList<FaqsQuestions> newsItemList;
    ArrayList<FaqsAnswers> ans;
    /**
     * Looks up a group by its subject name; every group stored here is also appended to
     * questionList, and each group is added to both at the same time.
     */
    private LinkedHashMap<String, FAQSinfo> subject = new LinkedHashMap<String, FAQSinfo>();
    /**
     * Holds the groups in the order their subject names were first passed to add, which gives the
     * index that add returns.
     */
    private ArrayList<FAQSinfo> questionList = new ArrayList<FAQSinfo>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment_faqs);

        back3 = (ImageView) findViewById(R.id.back3);
        search = (ImageView) findViewById(R.id.search);
        // This listener uses faq, editText and cancel, which are assigned further down in
        // onCreate; clicks are only delivered after onCreate has returned, so those fields are set
        // by then.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faq.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                back3.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
            }
        });

        editText = (EditText) findViewById(R.id.search_edit_frame);
        // The field starts hidden and is only shown by the search icon's click handler.
        editText.setVisibility(View.GONE);

        faq = (TextView) findViewById(R.id.faq);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faq.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                // Emptying the text fires onTextChanged, so the adapter's filter runs again with
                // an empty string before the field is hidden.
                editText.setText("");
                cancel.setVisibility(View.GONE);
                back3.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
            }

        });
        faq.setVisibility(View.VISIBLE);


        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves by starting MainActivity as a new launch and finishing this screen, with
                // a slide-in-from-left animation, rather than relying on the back stack.
                Intent intent = new Intent(FAQs.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.right_to_left);
                finish();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes every edit to standard output.
                System.out.println("Text [" + s + "]");

                // The filter gets the complete current text on every keystroke, not just the
                // changed characters, so each call stands on its own.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });


        ArrayList memberData;
        // Built fresh on each onCreate from constant strings, so nothing else needs to be loaded
        // first.
        memberData = getListData();

        listView = (ListView) findViewById(R.id.listView);
        adapter = new FaqsListAdapter(this, memberData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The item comes from the adapter, not from memberData, because after filtering
                // the tapped position counts only the rows that are still shown; the cast assumes
                // the adapter holds FaqsQuestions objects.
                FaqsQuestions item = (FaqsQuestions) parent.getAdapter().getItem(position);
                String answer = item.getAnswer();
                String question = item.getQuestion();

                Intent intent = new Intent(FAQs.this, FaqsDetailsActivity.class);
                // These extra keys must match the ones FaqsDetailsActivity reads: "ans" for the
                // answer and "question" for the question.
                intent.putExtra("ans", answer);
                intent.putExtra("question", question);

                startActivity(intent);
                // This screen is not finished, so going back from the detail screen returns to the
                // list.
                overridePendingTransition(R.anim.slide_from_right, R.anim.left_to_right);


            }
        });

    }

    /**
     * Builds the list in display order, creating each FaqsQuestions with an ID string from "1" up
     * to "23", then the question, then the answer, and returns it as a raw ArrayList for the
     * adapter.
     */
    private ArrayList getListData() {
        ArrayList<FaqsQuestions> listData = new ArrayList<>();


        SpannableStringBuilder span = new SpannableStringBuilder("\"Registered Engineer\"");
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan italic = new StyleSpan(android.graphics.Typeface.ITALIC);
        // The bold span covers the whole builder from 0 to its length, and with the
        // inclusive-inclusive flag, text inserted at either end would also become bold.
        span.setSpan(bold, 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        // The builder is joined to the rest of the answer with +, which turns it into a String
        // before it is passed to the constructor.
        FaqsQuestions faqData = new FaqsQuestions(
                "1",
                "Who is Registered Engineer (R.E)?",
                span + " means a person who holds an accredited engineering qualification, whether working privately or in the employment of an engineering public organization and is registered as such by the Council. Registered Engineer shall perform all professional engineering works except independently signing design.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "2",
                "Who is Professional Engineer (P.E)?",
                "\"Professional Engineer\" means a person who holds an accredited engineering qualification" +

                        "after obtaining a professional experience of five years, whether working privately or in the & after obtaining a professional experience of  five years, whether working privately or in the employment of an engineering public has organize passed the prescribed engineering practice examination and is registered as such by the Council.");
        // Each following entry reuses faqData for a new object and adds it right away, so the list
        // keeps the order in which the entries are written.
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "3",
                "What is the difference between Registered Engineer and Professional Engineer?",
                "A newly graduate is registered with PEC as Registered Engineer. A Registered Engineer can become Professional Engineer after completing five years experience and passing engineering practice examination (EPE).");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "4",
                "Is it necessary for an engineer to be registered with PEC?",
                "An engineer cannot undertake any professional engineering works unless registered with PEC. Therefore registration with PEC is mandatory.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "5",
                "Does PEC register B.Tech?",
                "The qualification of B.Tech is not equivalent to Bachelor of engineering. Therefore PEC does not register them as such. PEC registers only such graduates who possess engineering qualification duly accredited with PEC.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "6",
                "What is the difference between B.E, B.S and B.Sc(Engineering)?",
                "There is no difference. There are different nomenclatures which are used by different Engineering universities.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "7",
                "Can an engineer working or residing outside Pakistan register himself with PEC?",
                "Yes, he/she can apply through Online Registration Portal.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "8",
                "Is it necessary to obtain renewal card if he has paid life subscription?",
                "Yes, renewal card is issued for maximum three years. The purpose of issuing renewal card for three years is to give opportunity to engineer for updating of his/her profile/record with PEC for future correspondence.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "9",
                "Does PEC have the facility of online account",
                "PEC Online Account Info (View Details)." +
                        "\n" +
                        "(Pay Order, Demand draft are not acceptable. Fee is received through online system)");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "10",
                "What one has to do after the expiry of Renewal Card?",
                "After the expiry of Renewal Card, engineer has to apply for issuance of renewal card for any number of years not exceeding three at a time.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "11",
                "How to apply for renewal card?",
                "Application for renewal can be submitted online using \"https://portal.pec.org.pk/\"along with scan copies of the required documents.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "12",
                "What is the Fee Structure for Renewal of Registered Engineer?",
                "\"https://www.pec.org.pk/feestructure_new.aspx\" for renewal of Registered Engineers.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "13",
                "What is the Fee Structure for Renewal of Professional Engineer?",
                "\"https://www.pec.org.pk/feestructure_new.aspx\" for renewal of Professional Engineers.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "14",
                "Is there any exemption of Fee for Engineer?",
                "A Professional Engineer who has attained the age of sixty years and is unemployed shall be exempted from the payment of annual renewal fee for the rest of his life and his Renewal Card shall be issued upon his request.");
        listData.add(faqData);


        faqData = new FaqsQuestions(
                "15",
                "What is the Renewal Procedure for Non-Resident Pakistanis Registered Engineers and Professional Engineers?",
                "Renewal Procedure for Non-Resident Pakistanis Registered Engineers and Professional Engineers is same as those of resident Pakistanis Registered Engineers and Professional Engineers respectively.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "16",
                "How many choices of Renewal are available?",
                "Two choices for Renewal are available for RE & PE i.e. yearly basis renewal and life time subscription.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "17",
                "What is the requirement for renewal having Lifetime subscription?",
                "Engineers who have paid lifetime subscription are also required to obtain renewal cards by following the renewal procedure after expiry; on “NO CHARGE BASIS”. It means they are not required to pay any fee/cost for renewal purpose. However they have to renew his/her registration after expiry.");
        listData.add(faqData);


        faqData = new FaqsQuestions(
                "18",
                "How Engineers can apply for Duplicate PEC Registration Certificate?",
                "Engineers can apply for Duplicate Registration Certificate after downloading the form and submitting with following requirements:\n" +
                        "\n" +
                        "1- Application form available on PEC Website\n" +
                        "\n" +
                        "2- Fee Challan of Rs 1000/-\n" +
                        "\n" +
                        "3- Copy of FIR\n" +
                        "\n" +
                        "4- Newspaper Clipping\n" +
                        "\n" +
                        "5- Affidavit of Lost Certificate duly signed by Engineer.\n" +
                        "\n" +
                        "6- Two Photographs (2” x ½”) with white background\n" +
                        "\n" +
                        "7- Copy of Valid CNIC");
        listData.add(faqData);
        faqData = new FaqsQuestions(
                "19",
                "What is CPD?",
                "Continuing Professional Development (CPD) is the means by which members of professional bodies maintain, improve and broaden their knowledge and skills for developing personal qualities required in their professional lives.\n" +
                        "Pakistan Engineering Council under its Act has mandate for introducing and ensuring continued professional development activities amongst its growing community of engineers and has devised a comprehensive framework titled Professional Development of Engineers (Bye Laws - 2008) approved by the Government of Pakistan.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "20",
                "What is CPD Credit Point’s requirement for Registered Engineer?",
                "For newly Registered Engineer, first year after graduation shall be a grace period and CPD will be applicable from second year onwards. A Registered Engineer shall have to earn nine credit points in first three years cycle, twelve credit points in the next three years cycle and five credit points per year thereafter for renewal of registration under the PEC Act.");
        listData.add(faqData);


        faqData = new FaqsQuestions(
                "21",
                "Is CPD mandatory for Professional  Engineer & what is CPD Credit Point’s requirement for them?",
                "Yes, CPD is mandatory for Professional Engineers and existing Professional Engineers are required to obtain three credit points per year for the renewal of the registration, with effect from July 2010.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "22",
                "How a Registered Engineer becomes a Professional Engineer and what is EPE?",
                "When a Registered Engineer has attained a minimum of five years of practical experience in relevant field of engineering from a recognized engineering organization or institution or service and has earned at least seventeen CPD credit points, he / she shall become eligible to apply for Engineering Practice Examination (EPE) on the form available in CPD Section, which is for the assessment of the engineering competence, knowledge and skills of an applicant engineer.\n" +
                        "A Registered Engineer may qualify for registration as Professional Engineer after qualifying the EPE, which may be arranged and conducted through local or foreign services hired or availed for the purpose.");
        listData.add(faqData);

        faqData = new FaqsQuestions(
                "23",
                "Is there any waiver from Engineering Practice Examination (EPE)?",
                "The EPE is optional for a Registered Engineer but is an essential part to obtain the title of Professional Engineer. However Professional Engineers already registered with the Pakistan Engineering Council are not required to appear in the EPE.");
        listData.add(faqData);

        // The list always has exactly the 23 entries created above; nothing is read from outside.
        return listData;
    }

    /**
     * Appends one answer to the group for subName and returns that group's index in questionList.
     * When the name is new, it creates a group, names it, and registers it in both subject and
     * questionList. Then it adds a Childinfo1 with the given id and answer to the group's answer
     * list. For example, calls with subjects "A", "B", then "A" again create two groups and return
     * 0, 1 and 0, and the second "A" call leaves group 0 with two answers.
     */
    private int add(String subName, String id, String answer) {
        FAQSinfo faqsInfo = subject.get(subName);
        // If this name has not been seen before, the group is created here; a repeated name falls
        // through and reuses the stored group.
        if (faqsInfo == null) {
            faqsInfo = new FAQSinfo();
            faqsInfo.setName(subName);
            subject.put(subName, faqsInfo);
            questionList.add(faqsInfo);
        }

        ArrayList<Childinfo1> sections_info = faqsInfo.getAnswerList();
        int list_size = sections_info.size();
        list_size++;

        //here you can set the child for individual group.
        Childinfo1 sinfo = new Childinfo1();

        sinfo.setID(id);
        sinfo.setAnswer1(answer);
        sections_info.add(sinfo);

        // Puts the list back into the group after the new Childinfo1 has been added.
        faqsInfo.setAnswerList(sections_info);
        // The index comes from the position in questionList, which follows the order in which
        // subjects were first added.
        return questionList.indexOf(faqsInfo);
    }


}
