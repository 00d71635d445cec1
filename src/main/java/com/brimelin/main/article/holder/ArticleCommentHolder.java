/*
 * Shows one article comment as a list cell. get inflates the comment layout and builds the holder,
 * and the constructor looks up the child views once. onBindViewHolder then fills the name, comment
 * text and avatar from the ArticleCommentBean carried by a Wapper item. A long press on the cell
 * passes that comment to the Listener stored on the same Wapper.
 */
package com.brimelin.main.article.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.main.article.ArticleCommentBean;

public class ArticleCommentHolder extends MListView.MItemHolder{

    /**
     * List item that carries one comment and an optional listener; its view type 3 differs from
     * the 2 reported by the article header item.
     */
    public static class Wapper extends MListView.MItem {
        public ArticleCommentBean data;
        public Listener listener;

        public Wapper(ArticleCommentBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 3;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener {
        void onClick(ArticleCommentBean data);
    }

    ImageView imageView;
    TextView titleView;
    TextView authorView;
    TextView descView;

    public ArticleCommentHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        authorView = itemView.findViewById(R.id.id_author);
        descView = itemView.findViewById(R.id.id_desc);
    }

    public static ArticleCommentHolder get(ViewGroup parent) {
        // attachToRoot is false, so the view is not added to parent here; the parent is still used
        // for its layout parameters.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_article_detail_comment, parent, false);
        ArticleCommentHolder holder = new ArticleCommentHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        ArticleCommentBean data =  ((Wapper) item).data;

        // A comment without a profile shows an empty name instead of dereferencing null.
        titleView.setText(data.profile == null ? "" : data.profile.nickname);
        descView.setText(data.commentText);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_image_def);
        Glide.with(itemView.getContext()).load(data.profile != null ? data.profile.headImage : "")
                .apply(options).into(imageView);

        // The listener is read from the item when the press happens, not at bind time, and
        // returning true consumes the long press.
        itemView.setOnLongClickListener(view -> {
            if (((Wapper) item).listener != null)
            {
                ((Wapper) item).listener.onClick(data);
            }
            return true;
        });
    }
}
