/*
 * Lets the user fill in or change one delivery address, saves it to the server, then hands the
 * saved address back through a callback. run() stores the callback in a static field and starts
 * this screen with the address as a serializable extra. onCreate fills the form from that address,
 * or starts from an empty bean, and the area sheet writes the picked area into that same bean.
 * onSave copies the form into the bean, checks it, and chooses edit or add by said.
 */
package com.brimelin.main.address;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.AreaSheet;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.beans.AddressBean;
import com.brimelin.main.person.CurrentUserInfo;
import com.brimelin.net.MallNetApi;

import musichome.com.slideswitchlibrary.SlideSwitch;

/**
 * Edits or creates one address. The result goes back through the static iSelectAddress, which
 * run() sets and onDestroy clears when this screen is finishing.
 */
public class AddressEditActivity extends BaseNavActivity {

    EditText nameView;
    EditText phoneView;
    EditText addressView;
    /**
     * The bean being edited; it is never null after onCreate. Every save and area pick writes into
     * it, so a loaded address keeps the fields the form does not show, such as said.
     */
    AddressBean addressBean;
    TextView areaView;
    ImageView areaSelectView;

    SlideSwitch slideSwitch;
    /**
     * Shared by every instance: run() overwrites it, and onSave reads it when the server answers.
     */
    static ISelectAddress iSelectAddress;
    /** The callback that run() gave this screen; a rebuilt screen takes it over. */
    final ISelectAddress runSelectAddress = iSelectAddress;

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed.
     * CLEAR_TOP removes anything above an existing instance of this screen in its task. A null
     * address opens an empty form for a new entry.
     */
    public static void run(AddressBean addressBean, ISelectAddress iSelectAddress) {
        AddressEditActivity.iSelectAddress = iSelectAddress;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),
                "com.brimelin.main.address.AddressEditActivity"));
        intent.putExtra("address", addressBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setTitle("地址编辑");
        setContentView(R.layout.activity_address_edit);
        View saveView = navigationBar.addRightAction(R.layout.alyout_address_edit_right_action);
        saveView.setOnClickListener(v -> {
            onSave();
        });

        addressBean = (AddressBean) getIntent().getSerializableExtra("address");

        nameView = findViewById(R.id.id_name);
        phoneView = findViewById(R.id.id_phone);
        phoneView.setInputType(InputType.TYPE_CLASS_NUMBER);
        addressView = findViewById(R.id.id_address);
        areaView = findViewById(R.id.id_area);
        areaSelectView = findViewById(R.id.id_select_area);
        slideSwitch = findViewById(R.id.id_switch);

        areaSelectView.setOnClickListener(v -> {
            AreaSheet areaSheet = new AreaSheet(this, getSupportFragmentManager(), getLifecycle());
            areaSheet.show();
            // The picked id is stored as both areaid and postalCode, so one pick satisfies both
            // checks in onSave; areaName feeds the same check and the label.
            areaSheet.setListener((name, id) -> {
                areaView.setText(name);
                addressBean.areaid = id;
                addressBean.postalCode = id;
                addressBean.areaName = name;
            });
        });

        if (addressBean != null) {
            nameView.setText(addressBean.recipient);
            phoneView.setText(addressBean.phoneNumber);
            areaView.setText(addressBean.areaName);
            addressView.setText(addressBean.address);
            // Only 1 turns the switch on; any other stored value shows it off, and saving then
            // writes 0.
            slideSwitch.setState(addressBean.defaultAddress == 1);
        } else {
            addressBean = new AddressBean();
        }
    }

    void onSave() {
        addressBean.recipient = nameView.getText().toString();
        addressBean.phoneNumber = phoneView.getText().toString();
        addressBean.address = addressView.getText().toString();
        addressBean.defaultAddress = slideSwitch.getState() ? 1 : 0;

        // Every field must be non-empty, the area ones included. Example: an address loaded with
        // areaName set but an empty areaid is rejected until the user picks an area again, since
        // only the sheet fills areaid.
        if (TextUtils.isEmpty(addressBean.areaName) || TextUtils.isEmpty(addressBean.recipient) || TextUtils.isEmpty(addressBean.phoneNumber) ||
                TextUtils.isEmpty(addressBean.address) || TextUtils.isEmpty(addressBean.areaid) || TextUtils.isEmpty(addressBean.postalCode)) {
            Toast.makeText(this, "请填写完成的收货信息", Toast.LENGTH_SHORT).show();
        } else {
            // The owner is set to the signed-in user just before sending, whatever the bean
            // carried.
            addressBean.muid = CurrentUserInfo.getUid();
            // A positive said means the address already exists on the server, so it is edited;
            // otherwise it is added.
            if (addressBean.said > 0) {
                // On success the caller gets the server's copy from netBean.getData(), not the
                // local bean, and the screen closes; on failure it stays open with the form
                // intact.
                MallNetApi.userAddressEdit(addressBean).then(netBean -> {
                    if (iSelectAddress != null) {
                        iSelectAddress.onSelectAddress(netBean.getData());
                    }
                    finish();
                }).fail((netBean, aBoolean, s, s2) -> {
                    Toast.makeText(AddressEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return true;
                });
            } else {
                MallNetApi.userAddressAdd(addressBean).then(netBean -> {
                    if (iSelectAddress != null) {
                        iSelectAddress.onSelectAddress(netBean.getData());
                    }
                    finish();
                }).fail((netBean, aBoolean, s, s2) -> {
                    Toast.makeText(AddressEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return true;
                });
            }
        }
    }

    /**
     * Clears the static callback, so it no longer refers to the caller once this screen is gone.
     * A screen that is only rebuilt, or that a later run() replaced, leaves it.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && iSelectAddress == runSelectAddress) iSelectAddress = null;
    }
}
