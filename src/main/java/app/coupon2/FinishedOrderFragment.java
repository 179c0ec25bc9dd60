/*
 * Shows the finished orders held by the host OrderListActivity and lets the user filter them by
 * movie name. initData loads the orders into a FinishedOrderAdapter, or shows an error page whose
 * clicks ask the activity to reload. Search is debounced: scheduleSearch posts SearchFilterTask
 * 500 ms later on searchHandler, replacing any pending run, and that task rebuilds the adapter
 * from orders. Touches on the list and the keyboard's search action hide the soft keyboard.
 */
package app.coupon2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.coupon.FinishedOrderAdapter;
import app.ui.flow.InputMethodUtils;
import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.BaseFragment;
import com.jalladex.custom.ui.activity.order.OrderListActivity;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

import java.util.List;

/** 完成的订单列表  检索*/
public class FinishedOrderFragment extends BaseFragment implements View.OnClickListener {

	/** 内容容器 */
	private ViewGroup rootView;
	/** 数据显示的视图 */
	private View contentPage;
    private View searchLayout;
    /**
     * Read by SearchFilterTask each time it runs.
     */
    EditText searchInput;
    private TextView textView;
	ListView orderList;
	FinishedOrderAdapter orderAdapter;
	/**
	 * Full order list from the host activity. The search builds a new list from it and does not
	 * change it.
	 */
	List<Order> orders;
    /**
     * Runs searchTask on the thread that created the fragment; scheduleSearch cancels the earlier
     * post.
     */
    private final Handler searchHandler = new Handler();
    private TextWatcher searchWatcher = new SearchTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorListener(this);
    private Runnable searchTask = new SearchFilterTask(this);
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_finished;
	}

	@Override
	protected void initViews(LayoutInflater inflater, ViewGroup container, View view) {
		rootView = (ViewGroup) view;
		contentPage = view.findViewById(R.id.order_finished_content_page);
        // These views come from fragmentView, while the content page comes from the view passed
        // in.
        searchLayout =fragmentView.findViewById(R.id.order_finished_search_layout);
        searchInput = (EditText) fragmentView.findViewById(R.id.order_finished_search_input);
		orderList = (ListView) fragmentView.findViewById(R.id.order_finished_list);
		orderList.setOnItemClickListener(new FinishedOrderClickListener(this));
		searchInput.addTextChangedListener(this.searchWatcher);
		searchInput.setOnEditorActionListener(this.editorActionListener);
		// Touching the list hides the keyboard without consuming the touch.
		this.orderList.setOnTouchListener(new SearchTouchListener(this));
  }

	@Override
	protected void initNavBar(NavBarLayout navBar) {
		
	}

	@Override
	protected void applyTheme() {
        searchInput.setTextColor(AppColors.getDefaultTextColor());
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		loadOrders();
	}

	public void loadOrders() {
		try {
			// The host must be an OrderListActivity. A failed cast, or any other exception, is
			// printed and leaves the views as they were.
			orders = ((OrderListActivity) getActivity()).getOrders();
			if (orders == null || orders.isEmpty()) {
				showErrorPage(getActivity().getString(R.string.has_no_finished_order));
			} else {
				// The error page is only created on demand, so it may still be null here.
				if (errorPage != null) {
					errorPage.setVisibility(View.GONE);
				}
				contentPage.setVisibility(View.VISIBLE);
				// A new adapter is built for each load.
				orderAdapter = new FinishedOrderAdapter(getActivity(), orders);
				orderList.setAdapter(orderAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPostInit() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Hides the keyboard when the clicked view is the search field.
		if (id == R.id.order_finished_search_input) {
			InputMethodUtils.hideSoftInput(v);
		}
	}

	// 错误页面
	private View errorPage;
	/** 显示错误页 */
	@Override
	public void showErrorPage(String message) {
		if (errorPage == null) {
			// Inflated once and added to the root, filling it. Later calls reuse it.
			errorPage = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_page, null, false);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rootView.addView(errorPage, params);
		}

		contentPage.setVisibility(View.GONE);

		TextView warning = (TextView) errorPage.findViewById(R.id.error_page_warning);
		// Warning text is drawn in a fixed grey.
		warning.setTextColor(Color.parseColor("#8b8b8b"));
		// An empty message hides the warning line entirely.
		if (TextUtils.isEmpty(message)) {
			warning.setVisibility(View.GONE);
		} else {
			warning.setText(message);
		}
		// The page, the warning text and the image all retry through the same listener.
		ErrorRetryListener clicktoRefresh = new ErrorRetryListener(this);
		errorPage.setOnClickListener(clicktoRefresh);
		warning.setOnClickListener(clicktoRefresh);

		ImageView reminder = (ImageView) errorPage.findViewById(R.id.error_page_image);
		reminder.setImageResource(R.drawable.dingdan);
		reminder.setOnClickListener(clicktoRefresh);
		errorPage.setVisibility(View.VISIBLE);
	}

    /**
     * Debounce: each call cancels the pending search and posts a new one 500 ms out, so fast
     * typing runs the filter once, half a second after the last call.
     */
    final void scheduleSearch() {
        this.searchHandler.removeCallbacks(this.searchTask);
        this.searchHandler.postDelayed(this.searchTask, 500);
    }
}
