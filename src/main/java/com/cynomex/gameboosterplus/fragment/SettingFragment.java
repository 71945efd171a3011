/*
 * Settings page that binds four switches to AppSettings flags. Each switch starts from the stored
 * value and writes every toggle back at once. onCreateView inflates the layout, and onViewCreated,
 * which runs after it, looks up the switches and wires them up. AppSettings.getInstance is
 * obtained from the current activity on every read and write rather than held in a field.
 */
package com.cynomex.gameboosterplus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynomex.gameboosterplus.BaseFragment;
import com.cynomex.gameboosterplus.settings.AppSettings;
import com.poiowq.qwdsaf.R;
import com.suke.widget.SwitchButton;

public class SettingFragment extends BaseFragment {

    SwitchButton ultraBoostSwitch;
    SwitchButton gpuTurboSwitch;
    SwitchButton autoBoostSwitch;
    SwitchButton normalBoostSwitch;

    /**
     * Returns a fragment with an empty argument Bundle; this class reads no arguments.
     */
    public static SettingFragment newInstance() {
        Bundle bundle = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ultraBoostSwitch = view.findViewById(R.id.ultraBoostSwitch);
        gpuTurboSwitch = view.findViewById(R.id.gpuTurboSwitch);
        autoBoostSwitch = view.findViewById(R.id.autoBoostSwitch);
        normalBoostSwitch = view.findViewById(R.id.normalBoostSwitch);

        // The stored states are applied before the listeners are attached, so loading them does
        // not write the same values back.
        ultraBoostSwitch.setChecked(AppSettings.getInstance(getActivity()).isUltraMode());
        gpuTurboSwitch.setChecked(AppSettings.getInstance(getActivity()).isGpuTurbo());
        autoBoostSwitch.setChecked(AppSettings.getInstance(getActivity()).isAutoBoost());
        normalBoostSwitch.setChecked(AppSettings.getInstance(getActivity()).isNormalBoost());

        // Each listener saves its flag as soon as it is toggled, with no separate save step;
        // BoostActivity reads ultra mode only in onCreate, so a change applies to the next boost
        // screen that is created.
        ultraBoostSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.getInstance(getActivity()).setUltraMode(isChecked);
            }
        });
        gpuTurboSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.getInstance(getActivity()).setGpuTurbo(isChecked);
            }
        });
        autoBoostSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.getInstance(getActivity()).setAutoBoost(isChecked);
            }
        });
        normalBoostSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.getInstance(getActivity()).setNormalBoost(isChecked);
            }
        });
    }
}
