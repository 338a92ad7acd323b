package com.dallatra.nesthope.component.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dallatra.nesthope.component.R;
import com.dallatra.nesthope.component.chat.listener.OnMenuClickListener;

import lombok.Setter;

/**
 * Text input with a send button and menu buttons; a menu button opens its grid of features under
 * the input. Sending hands the text to the OnMenuClickListener, and clears it when that accepts it.
 */
public class ChatInputView extends LinearLayout {
    private final EditText input;
    private final LinearLayout menuItems;
    private final FrameLayout menuContainer;
    @Setter
    private OnMenuClickListener menuClickListener;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_chat_input, this);
        input = findViewById(R.id.aurora_et_chat_input);
        menuItems = findViewById(R.id.aurora_ll_menuitem_container);
        menuContainer = findViewById(R.id.aurora_fl_menu_container);
        findViewById(R.id.aurora_menuitem_ib_send).setOnClickListener(v -> {
            if (menuClickListener != null && menuClickListener.onSendTextMessage(input.getText())) {
                input.setText("");
            }
        });
    }

    /**
     * Adds a menu button named tag that opens or closes a grid of the adapter's items; a tap on an
     * item goes to listener.
     */
    public void addCustomMenu(String tag, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View button = inflater.inflate(R.layout.menu_item_add, menuItems, false);
        GridView grid = (GridView) inflater.inflate(R.layout.menu_more_feature, menuContainer, false);
        button.setContentDescription(tag);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(listener);
        button.setOnClickListener(v -> {
            boolean open = grid.getParent() == null;
            closeMenuAndKeyboard();
            if (open) {
                menuContainer.addView(grid);
            }
        });
        menuItems.addView(button);
    }

    public void closeMenuAndKeyboard() {
        menuContainer.removeAllViews();
        getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
