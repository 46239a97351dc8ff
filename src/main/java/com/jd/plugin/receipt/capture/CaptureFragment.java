package com.jd.plugin.receipt.capture;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.plugin.receipt.Plugin;
import com.jd.plugin.receipt.R;
import com.jd.plugin.receipt.net.callback.ProgressCallback;
import com.jd.plugin.receipt.upload.PhotoUploader;
import com.jd.plugin.receipt.upload.ReceiptApi;
import com.jd.plugin.receipt.bury.BurierUtil;
import com.jd.plugin.receipt.bury.EventId;
import com.jd.plugin.receipt.capture.camera.CameraManager;
import com.jd.plugin.receipt.entity.FavoriteRecord;
import com.jd.plugin.receipt.entity.UploadPicEntity;
import com.jd.plugin.receipt.request2.ReturnTicketRequest;
import com.jd.plugin.receipt.ui.GuideFragment;
import com.jd.plugin.receipt.ui.SelectWaresFragment;
import com.jd.plugin.receipt.ui.adapter.CapturePicAdapter;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.plugin.receipt.ui.widget.MaskView;
import com.jd.plugin.receipt.util.ScreenUtil;
import com.jd.plugin.receipt.widget.CustomToast;
import com.jd.robile.plugin.PluginFragment;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拍摄小票照片
 *
 */
public class CaptureFragment extends PluginFragment
		implements SurfaceHolder.Callback, View.OnClickListener {
	
	/** 预览区域顶部相对位置 */
	static float topRatio = 0f;
	/** 横向偏移 */
	static float offsetX = 0f;
	/** 纵向偏移 */
	static float offsetY = 0f;
	/** 预览区域底部相对位置 */
	public float bottomRatio = 0f;
	/** 预览区域侧边相对位置 */
	public float sideRatio = 0f;

	/**
	 * Host plugin for progress dialogs, the title bar and fragment navigation; assigned in
	 * onCreate, so it is null before that.
	 */
	Plugin plugin;
	private View rootView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume starts preview directly only when
	 * the surface already exists, otherwise it waits for the surfaceCreated callback.
	 */
	private boolean previewCreated;
	/** 已拍摄照片的本地路径（带file://前缀） */
	ArrayList<String> picturePaths = new ArrayList<String>();
	/** 上传完毕的图片 */
	ArrayList<UploadPicEntity> uploadedPics = new ArrayList<UploadPicEntity>();
	
	ListView picsList;
	View footerView;
	CapturePicAdapter picsAdapter;
	ConfirmDialog tipDialog;
	/**
	 * TAKE_PICTURE means the preview is live and the next capture tap shoots; ADD_PICTURE means
	 * shots are being reviewed and the capture tap resumes shooting.
	 */
	CaptureMode mode = CaptureMode.TAKE_PICTURE;
	/**
	 * Passed to every CaptureTask; stays false until the first shot is processed and is reset when
	 * the last photo is deleted or a retake leaves none.
	 */
	boolean hasPictures = false;
	
	/** 拍照按钮 */
	Button captureButton;
	/** 取消按钮 */
	TextView cancelButton;
	/** 完成按钮 */
	TextView okButton;
	/** 对焦图像 */
	ImageView focusImage;
	/** 延时自动拍照的开始时间，为-1时表示无效 */
	long captureTimestamp = -1;
	/** 正在拍照或刚完成拍照的过程中 */
	boolean capturing = false;
	/**
	 * Fragment arguments read in onCreate; an "oprType" of 1 sends finished uploads straight to
	 * commit with the "selectWaresList" records.
	 */
	private Bundle arguments;
	/** 拍照框选图层 */
	MaskView maskView;
	/**
	 * Both helpers hold this fragment and read and write its package-private fields directly.
	 */
	Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
	Handler handler = new CaptureHandler(this);
	/** 上传接口 */
	private HttpHandler uploadTask;
	/**
	 * Handle of the commit request; cancelled with uploadTask in onDestroyView.
	 */
	private HttpHandler uploadHandler;
	private ProgressCallback<UploadPicEntity> uploadListener = new UploadCallback(this);

	/**
	 * 根据时间排序，便利读取图片路径
	 * @param uploadedPics 已上传的图片
	 * @return 按拍摄时间排序后的图片名
	 */
	public static ArrayList<String> collectPhotoNames(ArrayList<UploadPicEntity> uploadedPics) {
		// Sorts the caller's list in place and writes each entity's timeStamp, so callers see the
		// reordered list afterwards.
		ArrayList<String> photoNames = new ArrayList<>();
		try {
			//根据时间排序，便利读取图片路径
			for (int i = 0; i < uploadedPics.size(); i ++) {
				UploadPicEntity pic = uploadedPics.get(i);
				// Takes the text after "IMG_" and drops ".jpg", e.g. "/x/IMG_1234.jpg" gives 1234;
				// a path without "IMG_" throws here, and since names are only added after sorting
				// the result is then empty.
				long time = Long.parseLong(pic.mLocalPath.split("IMG_")[1].replace(".jpg", ""));
				pic.timeStamp = time;
			}
			Collections.sort(uploadedPics);
			for (UploadPicEntity pic : uploadedPics) {
				photoNames.add(pic.photoName);
			}

		} catch (Exception e) {
			// 解析失败时返回已收集的图片名
		}
		return photoNames;
	}
	
	/**
	 * 就绪预览界面
	 * @param holder 预览界面
	 */
	private void startPreview(SurfaceHolder holder) {
		// Binds the camera to the surface; any failure releases the camera and shows the tip,
		// whose button leaves the screen.
		try {
			CameraManager.getInstance().setPreviewDisplay(holder);
		} catch (Exception e) {
			// 设备的相机功能不可用
			CameraManager.getInstance().release();
			e.printStackTrace();
			showTip("您的相机功能好像有问题哦~去开启一下吧 ");
		}
	}
	
	/**
	 * 显示提示框
	 */
	private void showTip(String message) {
		// The dialog is built once and reused; its own buttons are hidden and its OK listener pops
		// the back stack.
		if (tipDialog == null) {
			tipDialog = new ConfirmDialog(mActivity);
			tipDialog.setButtonsVisibility(View.GONE);
			tipDialog.setOkClickListener(new CancelClickListener(this));
		}
			tipDialog.setMessage(message);
			tipDialog.show();
	}

	/**
	 * 提交已上传的小票照片
	 * @param uploadedPics 已上传的照片
	 * @param list 已选择的商品
	 * @param oprType 操作类型
     */
	private void uploadPics(ArrayList<UploadPicEntity> uploadedPics, List<FavoriteRecord> list, int oprType) {
		// Progress stays up until FetchCallback handles the reply; the request handle is kept so
		// onDestroyView can cancel it.
		plugin.showProgress("");
			//根据时间排序，便利读取图片路径
			ArrayList<String> photoNames = collectPhotoNames(uploadedPics);

			ReturnTicketRequest request = new ReturnTicketRequest(photoNames, list, oprType + "");
			uploadHandler = ReceiptApi.getInstance(mActivity)
					.fetchCommit(this, request, new FetchCallback(this));
	}
	
	/**
	 * 调整相关界面控件
	 */
	void updateButtons(boolean isPreview) {
		// TAKE_PICTURE restores the shoot look, re-adds the footer spacer and restarts preview
		// plus the 1001 autofocus loop whatever isPreview is; in review mode isPreview true only
		// relabels, false also stops preview and drops the footer.
		if (mode == CaptureMode.TAKE_PICTURE) {
			captureButton.setText("");
			captureButton.setBackgroundResource(R.drawable.btn_photo);
			//上框线
			maskView.setFrameLineColor(MaskView.PURPLE_FRAME_COLOR);
			maskView.invalidate();
			okButton.setText("攻略");
			// Guard keeps the footer from being added twice, since both this method and the
			// continue branch of onClick may add it.
			if (picsList.getFooterViewsCount() == 0) {
				picsList.addFooterView(footerView);
			}
			cancelButton.setText("取消");
	        
	        // 重新预览
	        CameraManager.getInstance().startPreview();
	        // Autofocus failures are only logged so the screen stays usable without focus.
	        try {
				CameraManager.getInstance().requestAutoFocus(handler, 1001);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		} else {
			captureButton.setText("继续拍");
			captureButton.setBackgroundResource(R.drawable.photo_button_1);
			//上框线
			maskView.setFrameLineColor(MaskView.CYAN_FRAME_COLOR);
			maskView.invalidate();
			okButton.setText("完成");
			cancelButton.setText("重拍");

        	// 停止预览
			if (isPreview == false) {
				stopPreview();
				if (picsList.getFooterViewsCount() > 0) {
					picsList.removeFooterView(footerView);
				}
			}
		}
	}
	
	/**
	 * 初始化界面布局
	 */
	private void initViews() {
		// maskView must be found before computeLayout, which sets its centre rectangle.
		maskView = (MaskView) rootView.findViewById(R.id.mask_view);
		computeLayout();
		// 布局完成后设置状态栏高度
		maskView.post(new StatusBarOffsetTask(this));
		
		captureButton = (Button) rootView.findViewById(R.id.capture_btn);
		captureButton.setOnClickListener(this);
		
		okButton = (TextView) rootView.findViewById(R.id.ok_btn);
		cancelButton = (TextView) rootView.findViewById(R.id.cancel_btn);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// The adapter is built after computeLayout because bottomRatio and sideRatio are floats
		// passed by value; ListSetupTask attaches it after layout.
		picsList = (ListView) rootView.findViewById(R.id.pics_area);
		picsAdapter = new CapturePicAdapter(this, picturePaths, bottomRatio, sideRatio);
		// 布局完成后初始化图片列表
    	picsList.post(new ListSetupTask(this));
		
		focusImage = (ImageView) rootView.findViewById(R.id.focus_image);
		focusImage.setVisibility(View.GONE);
	}
	
	/**
	 * 计算相关界面控件尺寸和间距
	 */
	private void computeLayout() {
		// 预览区域的顶部/底部粗略距离
		int topMargin = getResources().getDimensionPixelSize(R.dimen.dp_48);
		// Example at 1080x1920 with margins 144, 300 and 60 px: frame 960x1476 at left 60, top
		// 144, right 1020, bottom 1620.
		int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_100);
		int sideMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
		Point screenSize = ScreenUtil.getScreenSize(mActivity);
		// 设置居中区域的相对尺寸
		int width = screenSize.x - sideMargin * 2; // 框选区域的宽度
		int height = screenSize.y - (topMargin + bottomMargin); // 框选区域的高度
		int left = (int) ((screenSize.x - width) / 2f);
		int top = topMargin;
		int right = width + left;
		int bottom = height + top;
		maskView.setCenterRect(new Rect(left, top, right, bottom));
		// Same example: sideRatio 60/1080 ≈ 0.056, bottomRatio 1 - 1620/1920 = 0.156 (equal to
		// 300/1920), topRatio 144/1920 = 0.075.
		sideRatio = (float) sideMargin / (float) screenSize.x;
		// 预留区域的顶部/底部相对距离
		bottomRatio = 1f - (float) (height + top)
				/ (float) screenSize.y;
		// topRatio and the offsets are static, so the latest instance to lay out sets them for
		// every CameraPictureCallback.
		topRatio = topMargin * 1f / screenSize.y;
		offsetX = 0f;
		offsetY = 0f;
	}
	
	/**
	 * 创建透明的列表底部占位视图
	 */
	final View createFooterView() {
		Point screenSize = ScreenUtil.getScreenSize(mActivity);
		View footerView = new View(mActivity);
		int width = screenSize.x;
		// Transparent spacer height; with y = 1920 and bottomRatio 0.156 it is 1574.4 - 300 = 1274
		// px after truncation.
		int height = (int) ((screenSize.y * 0.82f) - (float) screenSize.y * bottomRatio);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
		footerView.setLayoutParams(params);
		footerView.setBackgroundColor(Color.TRANSPARENT);
		return footerView;
	}
	
	/**
	 * 对焦图标缩放动画
	 */
	private void startScanAnimation() {
		focusImage.setImageResource(R.drawable.scan01);
		focusImage.setVisibility(View.VISIBLE);
		// Scales the icon 1x to 1.5x about its centre, 500 ms each way, repeating until
		// CaptureHandler or onPause clears it.
		ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		// 先由小变大
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		focusImage.setAnimation(animation);
		animation.start();
	}
	
	/**
	 * 停止对焦预览
	 */
	private void stopPreview() {
		// 停止预览
		CameraManager.getInstance().stopPreview();
		// Dropping 1002 discards any pending delayed shot so it cannot fire after preview stops.
		handler.removeMessages(1002);
	}

	/**
	 * 完成拍照，开始上传照片
	 */
	private void finishCapture() {

		// Over ten photos only shows the limit toast; otherwise progress is shown and the first
		// upload starts.
		if (picturePaths != null && picturePaths.size() > 10) {
			CustomToast.makeText(mActivity, "一次只能拍照10张小票，点击“完成”去拿返现吧！").show();
		} else {
			plugin.showProgress2("loading…", 0);
			uploadNext();
		}
	}

	/**
	 * 遍历上传照片
	 */
	final void uploadNext() {
		// Each call starts at most one upload: the first path with no matching entry in
		// uploadedPics. UploadCallback.onSuccess records it and calls back here. With 3 paths and
		// 1 uploaded, the second path is sent next.
		if (picturePaths != null && picturePaths.size() > 0 && uploadedPics.size() < picturePaths.size()) {
			for (String picturePath : picturePaths) {
				String path = picturePath.substring(7);
				UploadPicEntity uploadPic = new UploadPicEntity();
				uploadPic.mLocalPath = path;
				// 已上传的照片跳过
				if (uploadedPics.size() > 0 && uploadedPics.indexOf(uploadPic) != -1) {
					continue;
				}
				// 依次开启上传
				uploadTask = PhotoUploader
						.getInstance(mActivity)
						.uploadPhoto(new File(path), uploadListener);
				// Returning keeps a single upload in flight; the rest wait for the success
				// callback.
				return;
			}
		}

		// 跳转选择商品页面
		plugin.dismissProgress2();
		if (arguments == null || arguments.getInt("oprType") != 1) {
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("uploadedPics", uploadedPics);
			PluginFragment fragment = new SelectWaresFragment();
			fragment.setArguments(bundle);
			plugin.startFragmentUpAndDown(fragment);
		} else {
			// 点击“编辑”完成后直接上传
			uploadPics(uploadedPics, (List<FavoriteRecord>) arguments.getSerializable("selectWaresList"), arguments.getInt("oprType"));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In TAKE_PICTURE this button opens the guide; in review it finishes, but only when at
		// least one photo exists.
		case R.id.ok_btn:
			// 完成（右上角）
			if (mode == CaptureMode.TAKE_PICTURE) {
				BurierUtil.bury(getActivity(), "pailifan4103");
				plugin.startFragment(new GuideFragment());
			} else {
				if (picturePaths.size() > 0) {
					finishCapture();
				}
			}
	        break;
		case R.id.cancel_btn:
			// 取消（左下角）
			BurierUtil.bury(getActivity(), "pailifan4101");
			if (mode == CaptureMode.TAKE_PICTURE) {
				// Cancel with no photos leaves the screen; with photos it switches to review and
				// stops preview.
				if (picturePaths.size() == 0) {
					// 取消
					getFragmentManager().popBackStack();
				} else {
					mode = CaptureMode.ADD_PICTURE;
					updateButtons(false);
					// 取消预览
					stopPreview();
				}
			} else {
			    // 重拍：删除最后一张照片
				if (picturePaths.size() > 0) {
					// Retake removes the newest path, deletes its file and drops any uploaded
					// record for it, so uploadNext will not count it as done.
					String filePath = picturePaths.remove(picturePaths.size() - 1).substring(7);
                    //删除本地多余的图片
                    File imagFile = new File(filePath);
                    if (imagFile.exists()) {
                        imagFile.delete();
                    }
					UploadPicEntity uploadPic = new UploadPicEntity();
					uploadPic.mLocalPath = filePath;
					// 查找移除已上传的记录
					if (uploadedPics.size() > 0) {
						int idx = uploadedPics.indexOf(uploadPic);
						if (idx != -1) {
							uploadedPics.remove(idx);
						}
					}
					picsAdapter.notifyDataSetChanged();
				}
				// updateButtons(false) in TAKE_PICTURE restarts preview and autofocus for the
				// retake.
				mode = CaptureMode.TAKE_PICTURE;
				updateButtons(false);

				// 照片已全部删除
				if (picturePaths.size() == 0) {
					hasPictures = false;
				}
			}
			break;
		case R.id.capture_btn:
			// 拍照
			BurierUtil.bury(getActivity(), "pailifan4102");
			// The capture button refuses the eleventh shot, so picturePaths holds at most ten
			// through this path.
			if (picturePaths != null && picturePaths.size() >= 10) {
				CustomToast.makeText(mActivity, "一次只能拍照10张小票，点击“完成”去拿返现吧！").show();
			} else {
				// 拍照
				if (mode == CaptureMode.TAKE_PICTURE) {
					// The timestamp tags this shot; CaptureHandler fires only when a 1002 message
					// carries the current value, so messages from earlier shots are ignored.
					captureTimestamp = System.currentTimeMillis();
					capturing = true;
					// Buttons stay disabled until onSaved, onError, the dialog's onConfirm or
					// onPause re-enables them.
					captureButton.setEnabled(false);
					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					// 向下滚动至底端
					picsList.setSelection(picsList.getBottom());
					// 取消对焦
					handler.removeMessages(1001);
					// The 1001 focus loop is stopped first so it cannot overlap the focus request
					// made for the shot.
					CameraManager.getInstance().cancelAutoFocus();
					// 开始对焦，最迟10秒后拍照
					try {
						// On other models a fallback 1002 fires after 10 s and an autofocus
						// request carries the same timestamp; whichever arrives first shoots, and
						// the handler then clears the other.
						if (!"HUAWEI Y635-CL00".equals(Build.MODEL)) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1002;
                            msg.obj = captureTimestamp;
                            handler.sendMessageDelayed(msg, 10 * 1000);
                            CameraManager.getInstance().requestAutoFocus(handler, 1002, captureTimestamp);
						}
						// 启动自动对焦缩放动画
						startScanAnimation();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Mode flips before the picture arrives, so CameraPictureCallback's
					// updateButtons(true) only relabels for review without stopping preview.
					CameraManager.getInstance().setFocusMode("auto");
					mode = CaptureMode.ADD_PICTURE;
					// On this model autofocus is skipped above and the shot message is sent at
					// once.
					if ("HUAWEI Y635-CL00".equals(Build.MODEL)) {
						//兼容华为Y635-CL00
						Message msg = handler.obtainMessage();
						msg.what = 1002;
						msg.obj = captureTimestamp;
						handler.sendMessage(msg);
					}
				} else {
					// 继续拍，重新预览
					if (picsList.getFooterViewsCount() == 0) {
						// Continue shooting: restore the spacer, scroll to the end and restart
						// preview and focus; updateButtons(false) then starts preview and
						// autofocus a second time.
						picsList.addFooterView(footerView);
					}
					picsList.setSelection(picsList.getBottom());
					CameraManager.getInstance().startPreview();
					try {
						CameraManager.getInstance().requestAutoFocus(handler, 1001);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mode = CaptureMode.TAKE_PICTURE;
					updateButtons(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CameraManager must be initialised before any getInstance call; the application context
		// is used.
		CameraManager.init(getActivity().getApplicationContext());
		plugin = (Plugin) mActivity.getPluginContext();
		previewCreated = false;
		// Both lists and hasPictures are reset so a reused instance starts with no photos.
		picturePaths.clear();
		uploadedPics.clear();
		hasPictures = false;
		arguments = getArguments();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.take_picture_fragment, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Cancelling both requests keeps their callbacks from touching this fragment after its
		// views are gone.
		if (uploadTask != null) {
			uploadTask.cancel();
		}
		if (uploadHandler != null) {
			uploadHandler.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		focusImage.clearAnimation();
		focusImage.setVisibility(View.GONE);
		plugin.dismissProgress2();
		captureButton.setEnabled(true);
		cancelButton.setEnabled(true);
		okButton.setEnabled(true);
		if (capturing) {
            mode = CaptureMode.TAKE_PICTURE;
        }

		// 停止预览
		stopPreview();
		
		// 关闭相机
		CameraManager.getInstance().closeCamera();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SurfaceView preview = (SurfaceView) rootView.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = preview.getHolder();
		// With an existing surface preview restarts here; otherwise this fragment registers for
		// surfaceCreated, which starts it.
		if (previewCreated) {
			// 就绪界面
			startPreview(surfaceHolder);
			CameraManager.getInstance().startPreview();
	        try {
				CameraManager.getInstance().requestAutoFocus(handler, 1001);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		} else {
			surfaceHolder.addCallback(this);
			// Push-buffer type is needed for camera preview on older platform versions; later
			// versions set it automatically.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		BurierUtil.reportPagePV(mActivity, EventId.PVPoint.getClassName("camera_capture",
                CaptureFragment.class), null);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps a second surfaceCreated from starting preview again.
		if (!previewCreated) {
            previewCreated = true;
            // 就绪界面
            startPreview(holder);
            CameraManager.getInstance().startPreview();
            try {
                CameraManager.getInstance().requestAutoFocus(handler, 1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surface instead of binding to a
		// dead one.
		previewCreated = false;
	}

}
