/*
 * Provides static string helpers for an Android app: marking web links, '@' mentions and '#'
 * topics in text as coloured or clickable spans on a TextView, validating form input with toast
 * feedback, and null-safe checks, truncation, width conversion and URL encoding. The span methods
 * read the builder's plain text, find tags with regexes or a character scan, and set spans at the
 * found offsets on the same SpannableStringBuilder they received, so a caller's builder is changed
 * in place. showAndClickSpecialTags adds click spans and then calls showSpecialTag for colour
 * spans; addTopicAndSelectedTag links mentions itself, then colours topics and mentions through
 * addColorToSpecialCharacters. Validators report failures through ToastUtils.shortToast, and many
 * helpers treat the literal "null" as empty via isEmpty.
 */
package com.brimelin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.constants.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Matches an '@' followed by 1 to 16 characters outside the bracketed character set, and only
     * when whitespace follows; the lookahead does not consume that whitespace, so the span ends on
     * the last name character. These pattern and colour fields are public and non-final, so
     * reassigning one changes every later call.
     */
    public static String sMatcherSelectUser = "(@|@)([^(@|@)^(＃|#)]{1,16})(?=\\s)";
    /**
     * Matches a topic between two hash signs, either half- or full-width, holding 1 to 16
     * characters; mixed pairs such as "＃tag#" also match.
     */
    public static String sMatcherTopic = "(＃|#)([^(＃|#)]{1,16})(＃|#)";
    public static String sMatcherWeb = "((http|ftp|https)://)"
            + "(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))"
            + "(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";

    public static String sChineSelectUserTag = "@";
    public static String sChineTopicTag = "＃";

    public static String sEnglisSelectUserTag = "@";
    public static String sEnglisTopicTag = "#";

    /**
     * Read by showSpecialTag through its colour list, in the same order as the patterns; the click
     * spans and addTopicColor/addSelectColor use their own colour literals instead.
     */
    public static String sTopicColor = "#fcdf5a";
    public static String sWebColor = "#fcdf5a";
    public static String sSelectUserColor = "#fcdf5a";

    /**
     * Removes every '@' and trims the ends; removeTopicTag below does not trim.
     */
    public static String removeSelectUserTag(String content) {
        return content.replace(sChineSelectUserTag, "").replace(sEnglisSelectUserTag, "").trim();
    }

    public static String removeTopicTag(String content) {
        return content
                .replace(sChineTopicTag, "")
                .replace(sEnglisTopicTag, "");
    }

    public static void showAndClickSpecialTags(final Activity activity,
                                               TextView textView,
                                               String comment,
                                               final View.OnClickListener onClickListener) {
        // Uses "#ffffff" as the text colour for the whole-text click span when the caller gives
        // none.
        showAndClickSpecialTags(activity, "#ffffff",
                textView, new SpannableStringBuilder(comment), onClickListener);
    }

    public static void showAndClickSpecialTags(final Activity activity,
                                               String allClickColor,
                                               TextView textView,
                                               String comment,
                                               final View.OnClickListener onClickListener) {
        showAndClickSpecialTags(activity, allClickColor,
                textView, new SpannableStringBuilder(comment), onClickListener);
    }

    public static void showAndClickSpecialTags(final Activity activity,
                                               String allClickColor,
                                               TextView textView,
                                               SpannableStringBuilder comment,
                                               final View.OnClickListener onClickListener) {
        // The caller's builder is modified in place and is the one finally set on the TextView.
        final SpannableStringBuilder spannableStringBuilder = comment;
        String text = comment.toString();
        List<String> matchers = new ArrayList<>();
        List<String> matcherColors = new ArrayList<>();
        matchers.add(sMatcherWeb);
        matchers.add(sMatcherSelectUser);
        matchers.add(sMatcherTopic);
        matcherColors.add(sWebColor);
        matcherColors.add(sSelectUserColor);
        matcherColors.add(sTopicColor);
        final int length = matchers.size();
        // Patterns run in list order (web, user, topic), so a URL is starred out of the text
        // before the user and topic patterns can match inside it.
        for (int i = 0; i < length; i++) {
            Pattern pattern = Pattern.compile(matchers.get(i), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                //利用正则表达式抠出你要的部分
                final String comment_ = matcher.group();
                // Copies the loop index into a final local so the anonymous span can read it; 0, 1
                // and 2 follow the order of the matchers list.
                final int type = i;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The matched text is passed as found, so user and topic targets still
                        // include their '@' or '#' signs.
                        if (type == 0) {
                            StartActivityUtils.goToWebforOut(activity, comment_);
                        } else if (type == 1) {
                            StartActivityUtils.goToOtherPersonActivityByNickName(activity, comment_);
                        } else if (type == 2) {
                            StartActivityUtils.goToTopicExploreActivity(activity, comment_);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //显示的字体不带下划线
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#46a6f8"));//设置默认的字体颜色
                    }
                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Builds a run of '*' as long as the match, so replacing it keeps every character
                // offset in text equal to the offset in the builder.
                String replaceStr = "";
                for (int j = matcher.start(); j < matcher.end(); j++) {
                    replaceStr = replaceStr + "*";
                }
                // replace swaps every occurrence of the matched text, not only this one. The
                // running matcher keeps scanning the string it was created on, so the masking only
                // hides matches from the later patterns.
                text = text.replace(matcher.group(), replaceStr);
            }
        }
        // A second span over the whole text forwards any click to the caller's listener.
        if (onClickListener != null) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //显示的字体不带下划线
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor(allClickColor));//设置默认的字体颜色
                }
            }, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Passing a null listener makes showSpecialTag add only the per-tag colour spans on top of
        // the click spans; it also sets the text, which is then set again below.
        showSpecialTag(textView, spannableStringBuilder, null);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    public static SpannableStringBuilder showSpecialTag(String comment) {
        // With no TextView the builder is only decorated and returned.
        return showSpecialTag(null, new SpannableStringBuilder(comment), null);
    }

    public static SpannableStringBuilder showSpecialTag(TextView textView,
                                                        String comment,
                                                        final View.OnClickListener onClickListener) {
        return showSpecialTag(textView, new SpannableStringBuilder(comment), onClickListener);
    }

    public static SpannableStringBuilder showSpecialTag(TextView textView,
                                                        SpannableStringBuilder comment,
                                                        final View.OnClickListener onClickListener) {
        final SpannableStringBuilder spannableStringBuilder = comment;
        // The whole-text click span is added before the tag spans here, unlike
        // showAndClickSpecialTags, which adds it after.
        if (onClickListener != null) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //显示的字体不带下划线
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#ffffff"));//设置默认的字体颜色
                }
            }, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String text = comment.toString();
        List<String> matchers = new ArrayList<>();
        List<String> matcherColors = new ArrayList<>();
        matchers.add(sMatcherWeb);
        matchers.add(sMatcherSelectUser);
        matchers.add(sMatcherTopic);
        matcherColors.add(sWebColor);
        matcherColors.add(sSelectUserColor);
        matcherColors.add(sTopicColor);
        final int length = matchers.size();
        for (int i = 0; i < length; i++) {
            Pattern pattern = Pattern.compile(matchers.get(i), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                // Picks the colour at the same index as the pattern, so web, user and topic
                // matches use sWebColor, sSelectUserColor and sTopicColor.
                int color = Color.parseColor(matcherColors.get(i));
                //设置字体改变的部分
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Same '*' masking as in showAndClickSpecialTags, so the user and topic patterns
                // cannot match inside an already coloured URL.
                String replaceStr = "";
                for (int j = matcher.start(); j < matcher.end(); j++) {
                    replaceStr = replaceStr + "*";
                }
                text = text.replace(matcher.group(), replaceStr);
            }
        }
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    public static String replaceAllChinesToEnglist(String str) {
        // Only the full-width topic sign is converted; '@' is left as it is. The pattern has no
        // regex metacharacters, so replaceAll acts as a literal replace.
        str = str.replaceAll(sChineTopicTag, sEnglisTopicTag);
        return str;
    }

    /**
     * Cuts to the first length characters and appends "...", so the result can be up to length + 3
     * characters; "abcdef" with 3 gives "abc...". A null string or a negative length throws.
     */
    public static String substringEndEllipsis(String str, int length) {
        if (str.length() > length) {
            return str.substring(0, length) + "...";
        }
        return str;
    }


    /**
     * 把@nickName和##都变成更改颜色，可点击样式
     */
    public static void addTopicAndSelectedTag(final Activity activity,
                                              TextView textView,
                                              String str,
                                              final View.OnClickListener onClickListener) {
        // Wraps the string in a new builder so the overload below can attach spans to it.
        addTopicAndSelectedTag(activity, textView, new SpannableStringBuilder(str), onClickListener);
    }

    /**
     * 把@nickName和##都变成更改颜色
     */
    public static void addTopicAndSelectedTagOnlyShow(final TextView textView,
                                                      String str) {
        // addTopicColor(String) converts full-width '＃' to '#' before building, so the shown text
        // uses half-width signs.
        SpannableStringBuilder spannableStringBuilder = addTopicColor(str);
        spannableStringBuilder = addSelectColor(spannableStringBuilder);
        // The mask is set before setText because TextView applies autolinking when text is set.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(spannableStringBuilder);
    }


    /**
     * 把@nickName和##都变成更改颜色，可点击样式
     */
    public static void addTopicAndSelectedTag(final Activity activity,
                                              TextView textView,
                                              SpannableStringBuilder spannableStringBuilder,
                                              final View.OnClickListener onClickListener) {
        // Walks each '@' and links it up to the next space. Trace for "hi @bob ok": the last '@'
        // is at 3; i becomes 3, forCountI 4, no further '@', spaceId 7; the span covers 3 to 7
        // ("@bob") and the target is "bob". Then i is no longer below 3 and the loop ends.
        String str = spannableStringBuilder.toString();
        int i = -1;
        int forCountI = 0;
        int selectedUserId;
        int spaceId;
        int nextSelectedUserId;
        int srtLastIndex = str.lastIndexOf("@");
        while (i < srtLastIndex) {
            i = str.indexOf("@", forCountI);
            // No '@' is left after forCountI, so scanning stops.
            if (i == -1) {
                break;
            }
            selectedUserId = i;
            forCountI = i + 1;
            nextSelectedUserId = str.indexOf("@", forCountI);
            // An '@' as the last character cannot start a name, so the loop stops there.
            if (i >= 0 && i < str.length() - 1) {
                spaceId = str.indexOf(" ", i);
            } else {
                break;
            }
            // With no space after this '@', the loop breaks, so this mention and any later ones
            // get no link.
            if (spaceId == -1) {
                break;
            }
            // Skips an '@' when another '@' comes before the next space; in "@a@b c" only "@b" is
            // linked.
            if (!(nextSelectedUserId != -1 && nextSelectedUserId < spaceId) && (spaceId >= 0 && spaceId < str.length())) {
                // The nickname starts after the '@', so unlike showAndClickSpecialTags the target
                // is passed without the sign.
                final String selectComment = str.substring(forCountI, spaceId);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        StartActivityUtils.goToOtherPersonActivityByNickName(activity, selectComment);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //显示的字体不带下划线
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#46a6f8"));//设置默认的字体颜色
                    }
                }, selectedUserId, spaceId, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (onClickListener != null) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //显示的字体不带下划线
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#ffffff"));//设置默认的字体颜色
                }
            }, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The colour passes run after the click spans. addColorToSpecialCharacters scans a
        // normalised copy of the text, so full-width '＃' topics are coloured while the shown
        // characters stay unchanged.
        spannableStringBuilder = addSelectColor(addTopicColor(spannableStringBuilder));
        textView.requestFocus();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(spannableStringBuilder);
    }

    public static String addTopicTag(String topic) {
        // Wraps a topic in half-width signs: "rock" becomes "#rock#".
        return "#" + topic + "#";
    }

    public static SpannableStringBuilder addTopicColor(String inputText) {
        inputText = replaceAllChinesToEnglist(inputText);
        return addTopicColor(new SpannableStringBuilder(inputText));
    }


    public static SpannableStringBuilder addTopicColor(SpannableStringBuilder spannableStringBuilder) {
        // Opener and closer are both '#' with topicLength 1, so the span covers both signs:
        // "a#tag#b" colours "#tag#".
        return addColorToSpecialCharacters(spannableStringBuilder,
                '#', '#', 1, Color.parseColor("#fcdf5a"), true);
    }

    public static SpannableStringBuilder addSelectColor(SpannableStringBuilder spannableStringBuilder) {
        // Colours from '@' through the closing space, so "hi @bob ok" colours "@bob " including
        // the space.
        return addColorToSpecialCharacters(spannableStringBuilder,
                '@', ' ', 1, Color.parseColor("#46a6f8"), true);
    }


    /**
     * Scans for mStartSignal...mEndSignal pairs and colours each with a ForegroundColorSpan.
     * topicLength 2 leaves both signs out of the span; 3 skips the skip-past-opener step below, so
     * the opening character is also tested as a closer; other values include both signs.
     * needColorSignal only enables the empty-tag check. Returns the same builder it was given.
     */
    public static SpannableStringBuilder addColorToSpecialCharacters(
            SpannableStringBuilder spannableStringBuilder,
            char mStartSignal, char mEndSignal, int topicLength,
            int topiccolorId, boolean needColorSignal) {
        String inputText = spannableStringBuilder.toString();
        // Empty, null or "null" text returns the builder untouched.
        if (isEmpty(inputText)) {
            return spannableStringBuilder;
        }
        // The full-width to half-width swap is one character for one, so indexes in the scanned
        // copy still match the builder.
        inputText = replaceAllChinesToEnglist(inputText);
        int allTextLength = inputText.length();
        if (inputText.indexOf(mStartSignal) == -1) {
            return spannableStringBuilder;
        }
        // Scanning stops at the last closer; an opener after it can never be closed.
        int inputTextLastSignalIndex = inputText.lastIndexOf(mEndSignal);
        if (inputTextLastSignalIndex == -1) {
            return spannableStringBuilder;
        }
        int startSignalIndex = 0;
        boolean isInsertMode = false;
        int i = 0;
        while (i <= inputTextLastSignalIndex) {
            char charset = inputText.charAt(i);
            // For topicLength other than 3, moves past the opener without testing it as a closer;
            // otherwise a '#' topic would close on its own opening sign.
            if (charset == mStartSignal && !isInsertMode) {
                if (topicLength != 3) {
                    startSignalIndex = i;
                    isInsertMode = true;
                    i++;
                    continue;
                }
                startSignalIndex = i;
                isInsertMode = true;
            }
            if (charset == mEndSignal && isInsertMode) {
                // Trace for "##x#": the opener is at 0 and the closer at 1, so the tag is empty.
                // isInsertMode is reset and i is not advanced, so index 1 opens a new tag and
                // "#x#" (1 to 4) is coloured.
                if (needColorSignal && i == startSignalIndex + 1) {
                    // Empty tag: re-examine this character, it may open the next tag
                    isInsertMode = false;
                    continue;
                }
                int endSignalIndex;
                if (topicLength == 2) {
                    endSignalIndex = i - 1;
                    // For topicLength 2 the span moves in one character at each end, so only the
                    // text between the signs is coloured.
                    startSignalIndex += 1;

                } else {
                    endSignalIndex = i;
                }

                ForegroundColorSpan foregroundColorSpanStart =
                        new ForegroundColorSpan(topiccolorId);
                // The span end is exclusive, so +1 includes the character at endSignalIndex.
                spannableStringBuilder.setSpan(foregroundColorSpanStart, startSignalIndex, endSignalIndex + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                isInsertMode = false;
            }
            i++;
        }
        return spannableStringBuilder;
    }


    /**
     * 获取完整的图片url
     */
    public static String getCompleteImageURL(String url) {
        // Any value not starting with "http" (which includes https) gets Constants.IMAGE_URL_BASE
        // prefixed; an ftp URL is prefixed too. A null url throws.
        if (!url.startsWith("http")) {
            return Constants.IMAGE_URL_BASE + url;
        }
        return url;
    }

    /**
     * 根据给定的字节数截取UTF-8编码的字符串，不截断多字节字符
     *
     * @param str    需要截取的字符串
     * @param length 需要截取的字节数
     */
    public static String splitString(String str, int length) {
        try {
            // 计算截取的字节数
            byte[] bt = str.getBytes("utf-8");
            // Checked only after encoding; this RuntimeException is not caught by the catch below.
            if (length < 0) {
                throw new RuntimeException("非法，截取字节数为负！");
            }
            if (length > bt.length) {
                return str;
            }
            // A byte whose top two bits are 10 continues a multi-byte UTF-8 character. Trace for
            // "a中b" (5 bytes) with length 2: bt[2] is a continuation byte, so length drops to 1;
            // bt[1] is a lead byte, so the loop stops and the result is "a".
            if (length > 0 && length < bt.length) {
                // 回退到完整字符的边界
                while (length > 0 && (bt[length] & 0xC0) == 0x80) {
                    length--;
                }
            }
            // 新的字节数组
            byte[] newBt = new byte[length];
            // 将旧的字节数组中数据转到新的字节数组
            for (int i = 0; i < length; i++) {
                newBt[i] = bt[i];
            }
            // 将字节数组转化为字符串
            String result = new String(newBt, "utf-8");
            return result;
        } catch (UnsupportedEncodingException e) {
            // The input is returned whole if UTF-8 is not supported.
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 检测字符串是否为空，且通过Toast提示
     * <p>若为空，则Toast提示其内容并返回true；否则返回false</p>
     */
    public static boolean isEmptyAndToast(String content, String toastContent) {
        // Treats "null" as empty too, so that value also shows the toast and returns true.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.shortToast(toastContent);
            return true;
        } else {
            return false;
        }
    }


    public static boolean isMobileNumberFormat(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.shortToast("手机号不能为空");
            return false;
        } else if (!content.matches("[1]\\d{10}")) {
            ToastUtils.shortToast("请输入正确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    public static boolean isVerificationCodeFormat(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.shortToast("验证码不能为空");
            return false;
        } else if (!content.matches("\\d{6}")) {
            ToastUtils.shortToast("请输入正确的验证码");
            return false;
        } else {
            return true;
        }
    }


    public static boolean isLoginPasswordFormat(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.password_can_not_be_empty));
            return false;
        } else if (!content.matches(".{6,16}")) {
            ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.pleaseenter_a_password));
            return false;
        } else {
            return true;
        }
    }


    // Null-safe checks
    // --------------------------------------------------------------------------------------------------------------

    /**
     * Returns true if the string is null, 0-length or equal to "null".
     *
     * @param str the string to be examined
     * @return true if str is null, zero length or "null"
     */
    public static boolean isEmpty(String str) {
        // The literal string "null" counts as empty, which changes results for every helper here
        // that calls isEmpty.
        return str == null || str.length() == 0 || str.equals("") || str.equals("null");
    }

    /**
     * Returns true if the string is null or contains only whitespace.
     * <p>
     * <pre class="code">
     * StringUtils.isBlank(null) = true
     * StringUtils.isBlank("") = true
     * StringUtils.isBlank(" ") = true
     * StringUtils.isBlank("12345") = false
     * StringUtils.isBlank(" 12345 ") = false
     * </pre>
     *
     * @param str the string to check (may be {@code null})
     * @return {@code true} if the string is {@code null}, empty or whitespace only
     */
    public static boolean isBlank(String str) {
        // trim() removes every character up to U+0020, so control characters also count as blank;
        // "null" is not blank here.
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the two strings are the same, or if both strings are null. Example usage: this method is used in
     * equals() implementations.
     *
     * @param str1 the first string
     * @param str2 the second string
     * @return true if str1 is equal to str2 (nulls equals)
     */
    public static boolean isEquals(String str1, String str2) {
        // The reference check covers two nulls and the same object; otherwise equals decides, and
        // one null alone gives false.
        if (str1 == str2 || (str1 == null ? str2 == null : str1.equals(str2)))
            return true;
        return false;
    }

    /**
     * Get length of giving string. Length is defined as 0 if string is null.
     * <p>
     * Example:
     * <p>
     * length(null) ==> 0
     * length("") ==> 0
     * length(" ") ==> 1
     * length("abc") ==> 3
     *
     * @param str the string to be examined
     * @return length as defined above
     */
    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /**
     * Get a string from an Object, never null.
     * <p>
     * Returns an empty String if Object is null. Otherwise toString is done.
     *
     * @param object the object to be "stringified"
     * @return the string
     */
    public static String nullStrToEmpty(Object object) {
        return (object == null ? "" : (object instanceof String ? (String) object : object.toString()));
    }

    /**
     * Capitalizes the first letter of the given string.
     *
     * @param str the string to be examined
     * @return the string with first letter capitalized
     */
    public static String capitalizeFirstLetter(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char firstLetter = str.charAt(0);
        // Only a lowercase-capable first letter is changed: "abc" gives "Abc", while "1abc" and
        // "Abc" come back as they are. Through isEmpty, "null" is also returned unchanged.
        if (Character.isLetter(firstLetter) && !Character.isUpperCase(firstLetter)) {
            StringBuilder sb = new StringBuilder(str.length());
            sb.append(Character.toUpperCase(firstLetter));
            sb.append(str.substring(1));
            return sb.toString();
        } else {
            return str;
        }
    }

    /**
     * URL-encodes a string with UTF-8 if it contains non-ASCII characters.
     *
     * @param str the string to be encoded, any string without special characters will be returned unchanged
     * @return the encoded string; throws a RuntimeException if encoding is not supported
     */
    public static String utf8Encode(String str) {
        // getBytes() uses the platform default charset, which on Android is UTF-8, so the byte
        // count exceeds the char count only when some character is non-ASCII. An ASCII string such
        // as "a b" is returned unencoded, while a string with any non-ASCII character is encoded
        // in full, turning the space into '+'.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    /**
     * URL-encodes a string with UTF-8 if it contains non-ASCII characters.
     *
     * @param str          the string to be encoded, any string without special characters will be returned unchanged
     * @param defaultValue any value to return in case encoding failed
     * @return the encoded string. If encoding failed defaultValue is returned
     */
    public static String utf8Encode(String str, String defaultValue) {
        // Same test as above, but a failed encoding returns defaultValue instead of throwing.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defaultValue;
            }
        }
        return str;
    }

    /**
     * 提取html中的链接文字
     */
    public static String getHrefInnerHtml(String href) {
        if (isEmpty(href)) {
            return "";
        }

        // Needs the whole input to match, and '.' does not cross line breaks, so multi-line HTML
        // comes back unchanged. The lazy group takes the text between the last usable '>' and a
        // following "</a>": "<a href='x'>Hi</a>" gives "Hi".
        String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
        Matcher hrefMatcher = hrefPattern.matcher(href);
        if (hrefMatcher.matches()) {
            return hrefMatcher.group(1);
        }
        return href;
    }

    /**
     * 把html中出现的 &lt; &gt; &amp; &quot; 转义字符还原
     *
     * @return String
     */
    public static String htmlEscapeCharsToString(String inputString) {
        String s = "";
        if (isEmpty(inputString)) {
            return inputString;
        } else {

            // "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;", not "<".
            s = inputString.replaceAll("&lt;", "<");
            s = s.replaceAll("&gt;", ">");
            // This replacement runs after "&lt;" and "&gt;" but before "&quot;", so "&amp;quot;"
            // ends up as a double quote.
            s = s.replaceAll("&amp;", "&");
            s = s.replaceAll("&quot;", "\"");
            return s;
        }
    }

    /**
     * 全角转换为半角
     *
     * @return String
     */
    public static String fullWidthToHalfWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The full-width space is the one character outside the shifted range.
            if (c[i] == 12288) {// 全角空格
                c[i] = (char) 32;
                continue;
            }
            // Characters 65281 to 65374 are shifted down by 65248 into 33 to 126; for example
            // 65313 becomes 65 ('A').
            if (c[i] > 65280 && c[i] < 65375) {// 其他全角字符
                c[i] = (char) (c[i] - 65248);
            } else
                c[i] = (char) c[i];
        }
        return new String(c);
    }

    /**
     * 半角转全角
     *
     * @return String
     */
    public static String halfWidthToFullWidth(String input) {
        if (isEmpty(input)) {
            return input;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Inverse of fullWidthToHalfWidth: space maps to 12288 and 33 to 126 shift up by
            // 65248, so 'A' (65) becomes 65313; other characters are untouched.
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] >= 33 && c[i] <= 126) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

}
