/*
 * Screen where the user writes a review for an order or for one of its goods, attaches up to nine
 * photos and sets a score. run starts it with an OrderCommentDTO in the "data" extra. onCreate
 * shows the goods and builds the photo grid, and the send action calls publish. publish uploads
 * the photos one by one through uploadImages and collects their URLs. It then posts an
 * EvaluationDTO, reporting progress 0 at the start and 100 at the end so the caller can open and
 * close a loading dialog. The wappers list holds the grid's items and is handed to the adapter
 * after every change.
 */
package com.brimelin.main.me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.MFullDialog;
import com.brimelin.common.MLoadDialog;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.MTemperatureView;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.EvaluationDTO;
import com.brimelin.main.beans.OrderCommentDTO;
import com.brimelin.main.home.MainActivity;
import com.brimelin.net.MallNetApi;
import com.brimelin.net.NetApi;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.photo.PhotoType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PostOrderCommentActivity extends BaseNavActivity
{
    public interface PublishListener
    {
        void onProcess(int persent);
    }
    PhotoAdapter adapter;
    MLoadDialog loadDialog;
    OrderCommentDTO orderCommentDTO;
    MTemperatureView temperatureView;
    /**
     * Starting from the application context rather than an activity requires
     * FLAG_ACTIVITY_NEW_TASK. The DTO travels as an extra and is read back with
     * getSerializableExtra.
     */
    public static void run(OrderCommentDTO orderCommentDTO)
    {
        Intent intent=new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),PostOrderCommentActivity.class.getName()));
        intent.putExtra("data",orderCommentDTO);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtil.getApplication().startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("发表评论");
        orderCommentDTO=(OrderCommentDTO) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_order_post);
        temperatureView=findViewById(R.id.id_temperature);
        temperatureView.setType(2);
        temperatureView.setEnable(true);

        TradeOrderGoodsView tradeOrderGoodsView=findViewById(R.id.id_goods);
        // setGoods clears the view first, so each non-null source replaces the rows set before it.
        // A single commodityBean therefore wins over orderDetailBean, which wins over orderBean.
        if(orderCommentDTO.orderBean != null)
        {
            tradeOrderGoodsView.setGoods(orderCommentDTO.orderBean.bxyCommodityList);
        }
        if(orderCommentDTO.orderDetailBean != null)
        {
            tradeOrderGoodsView.setGoods(orderCommentDTO.orderDetailBean.bxyCommodityList);
        }
        if(orderCommentDTO.commodityBean != null)
        {
            List<CommodityBean> list=new ArrayList<>();
            list.add(orderCommentDTO.commodityBean);
            tradeOrderGoodsView.setGoods(list);

        }
        MListView listView=findViewById(R.id.id_list);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,12);
        listView.setLayoutManager(gridLayoutManager);
        adapter=new PhotoAdapter();
        adapter.setGridLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);
        // Passing null adds no photo and only places the add-photo cell, so the grid starts with
        // one tappable cell.
        addPhoto(null);

        View rightAction=navigationBar.addRightAction(R.layout.layout_order_post_right_action);
        rightAction.findViewById(R.id.id_send).setOnClickListener(v->{
            publish(new PublishListener()
            {
                @Override
                public void onProcess(int persent)
                {
                    // Progress 0 opens the loading dialog and any value above 99 closes it.
                    // publish sends 100 only after the evaluation request succeeds or fails, so
                    // the dialog stays up across all the uploads.
                    if(persent==0)
                    {
                        loadDialog=new MLoadDialog(PostOrderCommentActivity.this);
                        loadDialog.show();
                    }
                    if(persent>99)
                    {
                        loadDialog.dismiss();
                        loadDialog=null;
                    }
                }
            });
        });


    }

    List<MListView.MItem> wappers=new ArrayList<>();
    /**
     * Keeps the add-photo cell last: the old pick cell is removed, the new photo is appended, and
     * a fresh pick cell is added back only while fewer than nine items remain. Example: with eight
     * photos, adding a ninth gives nine items and no pick cell, so at most nine photos can be
     * chosen.
     */
    void addPhoto(File file)
    {
        if(wappers.size()>0)
        {
            MListView.MItem last=wappers.get(wappers.size()-1);
            if(last instanceof PickPhotoHolder.Wapper)
            {
                wappers.remove(last);
            }
        }
        if(file!=null)
        {
            PhotoHolder.Wapper photoItem=new PhotoHolder.Wapper(file);
            wappers.add(photoItem);
        }
        if(wappers.size()<9)
        {
            PickPhotoHolder.Wapper pickItem=new PickPhotoHolder.Wapper();
            wappers.add(pickItem);
            // Each picked path comes back through the photo picker callback and re-enters
            // addPhoto, which rebuilds the trailing pick cell.
            pickItem.listener=()->{
                MPhotoActivity.run(PhotoType.Image,(t,path)->{
                    File f=new File(path);
                    addPhoto(f);
                });
            };
        }

        adapter.setListData(wappers);
    }

    void removePhoto(File file)
    {
    }
    // Uploads the files one after another, then reports 100
    void uploadImages(List<File> fs,List<String> urls,PublishListener listener)
    {
        // The list is consumed: each call removes its head, so the caller's list is empty
        // afterwards. A failed upload is skipped without adding a URL, so urls can hold fewer
        // entries than there were files.
        if(fs==null || fs.size()==0)
        {
            listener.onProcess(100);
            return;
        }
        File f=fs.get(0);
        fs.remove(f);
        NetApi.uploadRes(f).then(netBean->{
            urls.add(netBean.data.url);
            uploadImages(fs,urls,listener);
        }).fail((netBean,code,msg,detail)->{
            uploadImages(fs,urls,listener);
            return false;
        });
    }
    void publish(PublishListener listener)
    {
        EditText editText=findViewById(R.id.id_context);
        String text=editText.getText().toString();
        if(TextUtils.isEmpty(text))
        {
            Toast.makeText(this,"请填写评论内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // Reported before the photo scan so the loading dialog is up while the uploads run. An
        // empty comment returns earlier and opens no dialog.
        listener.onProcess(0);
        List<File> files=new ArrayList<>();
        wappers.forEach(item->{
            if(item instanceof PhotoHolder.Wapper)
            {
                files.add(((PhotoHolder.Wapper)item).data);
            }
        });

        List<String> urls=new ArrayList<>();
        uploadImages(files,urls,new PublishListener()
        {
            @Override
            public void onProcess(int persent)
            {
                if(persent==100)
                {
                    // URLs are joined with commas in upload order, e.g. two uploads give "u1,u2".
                    String imageUrls=urls.stream().collect(Collectors.joining(","));
                    Integer oid=null;
                    String orderNum=null;
                    EvaluationDTO evaluationDTO=new EvaluationDTO();
                    if(orderCommentDTO.orderBean != null)
                    {
                        oid=orderCommentDTO.orderBean.oid;
                        orderNum=orderCommentDTO.orderBean.orderNumber;
                    }
                    // When both order sources are present, the detail bean's id and number
                    // overwrite the order bean's.
                    if(orderCommentDTO.orderDetailBean!=null)
                    {
                        oid=orderCommentDTO.orderDetailBean.oid;
                        orderNum=orderCommentDTO.orderDetailBean.orderNumber;
                    }

                    // Type 1 reviews the whole order. Type 2 reviews one commodity and sends its
                    // id as goodId.
                    if(orderCommentDTO.commodityBean==null)
                    {
                        evaluationDTO.type=1;
                    }
                    else
                    {
                        evaluationDTO.type=2;
                        evaluationDTO.goodId=orderCommentDTO.commodityBean.id;
                    }

                    evaluationDTO.oid=oid;
                    evaluationDTO.orderNumber=orderNum;
                    evaluationDTO.content=text;
                    evaluationDTO.images=imageUrls;
                    // The score sent is half the temperature view's value, e.g. a reading of 8 is
                    // sent as 4.
                    evaluationDTO.matchScore=temperatureView.getTemperature()/2;
                    MallNetApi.addEvaluation(evaluationDTO).then(res->{
                        // Reports 100 first to close the loading dialog before the success dialog
                        // opens. The dialog's back button returns to MainActivity.
                        listener.onProcess(100);

                        MFullDialog dialog=new MFullDialog(PostOrderCommentActivity.this);
                        dialog.setAdapter(parent->{
                            View v= LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.dialog_order_evaluation_success,parent,false);
                            View backViw=v.findViewById(R.id.id_back);
                            backViw.setOnClickListener(v1->{
                                MainActivity.run();
                            });
                            return v;
                        });
                        dialog.show();
                    }).fail((bean,code,msg,detail)->{
                        listener.onProcess(100);
                        Toast.makeText(PostOrderCommentActivity.this,"评论发布失败",Toast.LENGTH_SHORT).show();
                        return false;
                    });
                }
            }
        });

    }
}
