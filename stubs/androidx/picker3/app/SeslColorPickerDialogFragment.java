package androidx.picker3.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.picker3.widget.OnColorChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the SESL colour-picker dialog fragment, which this host lacks: a DialogFragment
 * showing an AlertDialog with the start colour and the recently used colours as a single-choice
 * list, and a field for typing a colour (#RRGGBB or #AARRGGBB). Arguments: "current_color"
 * (Serializable Integer) and "recently_used_colors" (int[]). The picked colour is
 * colorPicker.getRecentColorInfo().color. OK and Cancel go to onClick(dialog, BUTTON_POSITIVE /
 * NEGATIVE).
 */
public class SeslColorPickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /** The picker's state; the app reads the picked colour from it. */
    public final ColorPicker colorPicker = new ColorPicker();
    /** The "current_color" argument the dialog opened with, or null. */
    public Integer currentColor;
    /** A colour to start from instead of "current_color"; -1 for none. */
    public int selectedColor = -1;
    public OnColorChangeListener colorChangeCallback;
    public boolean cancelable = true;

    public static class ColorPicker {
        private final RecentColorInfo recentColorInfo = new RecentColorInfo();

        public RecentColorInfo getRecentColorInfo() {
            return recentColorInfo;
        }
    }

    public static class RecentColorInfo {
        /** The picked colour, or null before any. */
        public Integer color;
    }

    public SeslColorPickerDialogFragment() {
    }

    @Override
    @SuppressWarnings("deprecation")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Serializable current = args != null ? args.getSerializable("current_color") : null;
        currentColor = current instanceof Integer ? (Integer) current : null;
        int[] recent = args != null ? args.getIntArray("recently_used_colors") : null;

        Integer start = selectedColor != -1 ? Integer.valueOf(selectedColor) : currentColor;
        List<Integer> colors = new ArrayList<>();
        if (start != null) {
            colors.add(start);
        }
        if (recent != null) {
            for (int color : recent) {
                if (!colors.contains(color)) {
                    colors.add(color);
                }
            }
        }
        colorPicker.recentColorInfo.color = start;

        Context context = requireContext();
        EditText field = new EditText(context);
        field.setSingleLine();
        field.setHint("#RRGGBB");
        if (start != null) {
            field.setText(format(start));
        }
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    colorPicker.recentColorInfo.color = Color.parseColor(s.toString().trim());
                } catch (IllegalArgumentException ignored) {
                    // Not a colour yet; the last one stays picked.
                }
            }
        });

        CharSequence[] labels = new CharSequence[colors.size()];
        for (int i = 0; i < labels.length; i++) {
            SpannableString label = new SpannableString("\u25A0 " + format(colors.get(i)));
            label.setSpan(new ForegroundColorSpan(colors.get(i)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labels[i] = label;
        }
        setCancelable(cancelable);
        return new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, start != null ? 0 : -1,
                        (dialog, which) -> field.setText(format(colors.get(which))))
                .setView(field)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .create();
    }

    private static String format(int color) {
        return Color.alpha(color) == 0xFF
                ? String.format(Locale.US, "#%06X", color & 0xFFFFFF)
                : String.format(Locale.US, "#%08X", color);
    }

    /** The dialog closes itself on either button; subclasses act on the choice. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /** Dismisses the dialog if it is shown. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (!isAdded()) {
            return;
        }
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
