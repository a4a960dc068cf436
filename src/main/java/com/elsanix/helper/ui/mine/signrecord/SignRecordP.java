/*
 * Loads a paged sign cost record for a time value, and saves an edit or a deletion of one sign
 * record together with its images. Before saving, the face's image list is split into two groups.
 * Paths starting with "https:" are joined into one comma-separated string, and every other
 * non-empty path becomes a File to upload. The fields attchPath and attch carry that split from
 * the loop to the request and are reset on each call.
 */
package com.elsanix.helper.ui.mine.signrecord;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.RecordSignBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public class SignRecordP extends PresenterBase {

    private RecordFace face;

    /**
     * Collects the https image addresses during getUpdateSignRecord, each followed by a comma.
     */
    String attchPath = "";
    /**
     * Holds the joined addresses with the trailing comma removed. It stays empty when no https
     * path was found.
     */
    String attch = "";
    public SignRecordP(RecordFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }


    /**
     * Each page arrives as one RecordSignBean. Page "1" goes to setList and any other page goes to
     * addList, decided by getPageNo at response time.
     */
    public void getRecordList() {
        showProgressDialog();

        NetworkUtils.getNetworkUtils().getSignCostRecord(face.getPageNo(), face.getPageSize(),
                face.getTime(), new HttpBack<RecordSignBean>() {
                    @Override
                    public void onSuccess(RecordSignBean bean) {
                        super.onSuccess(bean);
                        if (face.getPageNo().equals("1")) {
                            face.setList(bean);
                        } else {
                            face.addList(bean);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpEnum he, String code, String msg) {
                        super.onFailure(he, code, msg);
                        dismissProgressDialog();

                    }

                    @Override
                    public void onHttpOver() {
                        super.onHttpOver();
                        dismissProgressDialog();

                    }
                });


    }
    /**
     * Example: images ["https:a", "/sd/b.jpg", "", "https:c"] give attch "https:a,https:c" and one
     * File for /sd/b.jpg. The empty entry is skipped.
     */
    public void getUpdateSignRecord(  String signId, String remarks, String isDel) {
        //获取图片
        ArrayList<File> file = new ArrayList<>();
        // Reset so that addresses from an earlier call are not sent again.
        attchPath="";
        attch="";

        // getImageList must not return null, since the for loop would throw on it.
        for(String path:face.getImageList()){
            if(!TextUtils.isEmpty(path)){
                // Only the "https:" prefix counts as already uploaded. Any other path, including
                // one starting with "http:", is wrapped as a local File.
                if(path.startsWith("https:")){
                    attchPath+=path+",";
                }else{
                    File imgFile = new File(path);
                    file.add(imgFile);
                }
            }
        }
        // The guard matters because on an empty string length minus one would be -1 and
        // subSequence would throw.
        if(!TextUtils.isEmpty(attchPath)){
            attch = attchPath.subSequence(0,attchPath.length()-1).toString();
        }

        Log.e("lym","图片http"+attch);

        showProgressDialog();
        NetworkUtils.getNetworkUtils().getUpdateSign( signId, remarks, file,attch, isDel, new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // An isDel of "1" shows the delete message and notifies the face. Any other value,
                // null included, counts as an edit: it shows a message and finishes the inherited
                // activity.
                if ("1".equals(isDel)) {
                    makeText("删除成功");
                    face.deleteSuccful();
                } else {
                    makeText("修改成功");
                    activity.finish();

                }

                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String msg) {
                super.onFailure(he, code, msg);
                dismissProgressDialog();

            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();

            }
        });


    }



    public interface RecordFace {
        String getPageNo();

        String getPageSize();

        String getTime();
        ArrayList<String> getImageList();

        void setList(RecordSignBean bean);

        void addList(RecordSignBean bean);

        void deleteSuccful();
    }
}
