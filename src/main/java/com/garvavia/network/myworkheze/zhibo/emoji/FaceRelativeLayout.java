package com.garvavia.network.myworkheze.zhibo.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

/**
 * The comment box: an emoji button, the text field (et_sendmessage), the send button
 * (comment_send) and an emoji panel. The emoji button swaps the soft keyboard for the panel and
 * back; a tapped emoji goes into the text at the cursor. The screens find the text field and the
 * send button by id and call ViewGone once a comment is sent.
 */
public class FaceRelativeLayout extends RelativeLayout {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 48;

    private final EditText mEditText;
    private final GridView mFaceGrid;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.face_relative_layout, this, true);
        // Taps on the box must not reach the popup's background, which closes it.
        setClickable(true);
        mEditText = (EditText) findViewById(R.id.et_sendmessage);
        mFaceGrid = (GridView) findViewById(R.id.face_grid);
        final String[] emojis = new String[EMOJI_COUNT];
        for (int i = 0; i < EMOJI_COUNT; i++) {
            emojis[i] = new String(Character.toChars(FIRST_EMOJI + i));
        }
        mFaceGrid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        mFaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int start = Math.max(mEditText.getSelectionStart(), 0);
                int end = Math.max(mEditText.getSelectionEnd(), 0);
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end), emojis[position]);
            }
        });
        TextView faceButton = (TextView) findViewById(R.id.btn_face);
        faceButton.setText(emojis[0]);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mFaceGrid.getVisibility() == View.VISIBLE) {
                    mFaceGrid.setVisibility(View.GONE);
                    mEditText.requestFocus();
                    imm.showSoftInput(mEditText, 0);
                } else {
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    mFaceGrid.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** Hides the emoji panel. */
    public void ViewGone() {
        mFaceGrid.setVisibility(View.GONE);
    }
}
