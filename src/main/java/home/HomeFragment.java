package home;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DateUtils;
import com.jallevo.hkmarksix.MainActivityFragment;
import com.jallevo.hkmarksix.R;

import java.text.MessageFormat;

/**
 * The first screen: the newest stored draw, or on a first start with no draws the way to the
 * data import. Its arguments come from OptionHelper.restoreScreenFromBundle; a launch asking for
 * a screen ("GCMselectedScreen") goes straight there.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    View rootView;
    boolean leadToImport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        int drawCount = arguments.getInt("drawCount", 0);
        // Only a first start leads to the import: after "use without data" the import state is
        // -1 and the generate screen opens instead.
        leadToImport = drawCount == 0 && arguments.getInt("initialDataImportSuccess", 0) == 0;
        TextView drawInfo = (TextView) rootView.findViewById(R.id.homeDrawInfo);
        Button startButton = (Button) rootView.findViewById(R.id.homeStartButton);
        if (drawCount > 0) {
            drawInfo.setText(MessageFormat.format(getString(R.string.homeLastDraw), arguments.getString("drawTitle"),
                    DateUtils.reformatDate(arguments.getString("drawDate")), drawCount));
        } else {
            drawInfo.setText(R.string.homeNoData);
        }
        startButton.setText(leadToImport ? R.string.homeImportButton : R.string.homeGenerateButton);
        startButton.setOnClickListener(this);
        Button upgradeButton = (Button) rootView.findViewById(R.id.homeUpgradeButton);
        upgradeButton.setVisibility(AppUtils.getAuthPrefs(getActivity()).getInt("savedUserLevel", 1) < 4 ? View.VISIBLE : View.GONE);
        upgradeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("GCMselectedScreen")) {
            int position = arguments.getInt("GCMselectedScreen");
            arguments.remove("GCMselectedScreen");
            ((MainActivityFragment) getActivity()).onUpdateResult(position, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        MainActivityFragment activity = (MainActivityFragment) getActivity();
        if (v.getId() == R.id.homeUpgradeButton) {
            activity.getFilterCallback().showPurchaseWindow(v);
        } else {
            // A null result opens the data import, 0 the generate screen with the last filters.
            activity.onUpdateResult(leadToImport ? null : 0, null, null, null);
        }
    }
}
