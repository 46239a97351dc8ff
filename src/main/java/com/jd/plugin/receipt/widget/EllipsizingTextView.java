package com.jd.plugin.receipt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An extension of TextView that automatically replaces the last visible line's suffix with "..." if the text
 * needs more lines than allowed by {@link #getMaxLines()}.
 * 
 */
public class EllipsizingTextView extends TextView
{
	/**
	 * A sequence of characters, ending with...
	 */
	private static final String					ELLIPSIS		= "...";

	/**
	 * The current number of lines, as defined by {@link EllipsizingTextView#getMaxLines()}
	 */
	private int									maxLinesLimit	= -1;

	/**
	 * The full text last set on this view, before ellipsizing
	 */
	private String								originalText;

	/**
	 * Whether the view is currently setting the ellipsized text itself
	 */
	private boolean								settingText;

	/**
	 * The last ellipsized state reported to listeners. Listeners are called only when this
	 * changes.
	 */
	private boolean								ellipsized;

	/**
	 * Set when the text or line limit changes. onDraw recomputes the shortened text only while
	 * this is true.
	 */
	private boolean								needsEllipsize;

	/**
	 * For {@link #buildLayout(String)}
	 */
	private float								spacingMultiplier	= 1;
	private float								spacingAdd			= 0;

	/**
	 * The listeners that receive notifications when the ellipsized state has changed.
	 */
	private final List<EllipsizeListener>		listeners			= new ArrayList<EllipsizeListener>();

	/**
	 * Constructor
	 * 
	 * @param context
	 *    the view's {@link Context}
	 */
	public EllipsizingTextView(Context context)
	{
		super(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *    the view's {@link Context}
	 * @param attrs
	 *    the {@link AttributeSet} used to define this view's style
	 */
	public EllipsizingTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *    the view's {@link Context}
	 * @param attrs
	 *    the {@link AttributeSet} used to define this view's style
	 * @param defStyle
	 *    the default style to apply to this view
	 */
	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Builds a {@link Layout} for the given text
	 */
	@SuppressWarnings("deprecation")
	private Layout buildLayout(String text)
	{
		// Measures with the same paint, inner width and line spacing as the view, so line counts
		// match what is drawn.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLineSpacing(float add, float mult)
	{
		// Kept here because buildLayout needs the same spacing as the real layout.
		this.spacingAdd = add;
		this.spacingMultiplier = mult;

		super.setLineSpacing(add, mult);
	}

	/**
	 * Sets the number of lines to display in the text view, which may result in the text being ellipsized prematurely.
	 * 
	 * @param maxLines
	 *    the number of lines
	 */
	@Override
	public void setMaxLines(int maxLines)
	{
		super.setMaxLines(maxLines);

		// -1 means no limit. ellipsizeText reads this value through getMaxLines.
		this.maxLinesLimit = maxLines;
		this.needsEllipsize = true;
	}

	/**
	 * Returns number of lines to display in the text view, as last set by {@link #setMaxLines(int)}.
	 * 
	 * @return the number of lines allowed to be displayed.
	 */
	@Override
	public int getMaxLines()
	{
		return maxLinesLimit;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (this.needsEllipsize)
		{
			// Calls super directly because this class's setEllipsize does nothing. The built-in
			// ellipsize is switched off so it does not also shorten the text.
			super.setEllipsize(null);
			ellipsizeText();
		}

		super.onDraw(canvas);
	}

	/**
	 * Ellipsizes the text and sets it for the view
	 */
	private void ellipsizeText()
	{
		int maxLines = getMaxLines();

		Layout layout;

		String str = originalText;

		boolean ellipsized = false;

		if (maxLines != -1 && (layout = buildLayout(str)).getLineCount() > maxLines)
		{
			ellipsized = true;

			// The character offset just past the last allowed line.
			int lineEnd = layout.getLineEnd(maxLines - 1);

			// Trimming drops trailing spaces and line breaks so the ellipsis follows visible text.
			str = originalText.substring(0, lineEnd).trim();

			// Removes one character at a time until the text plus "..." fits within maxLines.
			while (buildLayout(new StringBuilder(str).append(ELLIPSIS).toString()).getLineCount() > maxLines)
				str = str.substring(0, str.length() - 1);

			str = new StringBuilder(str).append(ELLIPSIS).toString();
		}

		// setText is skipped when the text is unchanged, so nothing is re-laid out for no reason.
		if (!str.equals(getText()))
		{
			// Stops onTextChanged from storing the shortened text as originalText and flagging
			// another pass.
			this.settingText = true;

			try
			{
				setText(str);
			}
			finally
			{
				this.settingText = false;
			}
		}

		this.needsEllipsize = false;

		if (ellipsized != this.ellipsized)
		{
			this.ellipsized = ellipsized;

			for (EllipsizeListener listener : listeners)
				listener.ellipsizeStateChanged(ellipsized);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		if (!this.settingText)
		{
			// Keeps the full text as the source for every later ellipsizing.
			originalText = text.toString();
			this.needsEllipsize = true;
		}
	}

	/**
	 * Noop - ellipsize is not used.
	 */
	@Override
	public void setEllipsize(TextUtils.TruncateAt where)
	{
	}

	/**
	 * Receives the new ellipsized state whenever it changes.
	 */
	public interface EllipsizeListener
	{
		void ellipsizeStateChanged(boolean ellipsized);
	}
}
