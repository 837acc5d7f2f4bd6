package org.quadanor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.login.widget.LoginButton;

import org.quadanor.R;
import org.quadanor.activity.MainActivity;
import org.quadanor.facade.facebook.FacebookFacade;
import org.quadanor.manager.ContextManager;

public class HomeActivity extends MainActivity {

    @Override
    protected boolean isDisplayHomeAsUpEnabled(){
    	return false;
    }
    
	@Override
    protected int getContentViewId() {
        return R.layout.activity_home;
    }

	@Override
	protected int getToolbarViewId() {
		return R.id.Toolbar;
	}

	@Override
	protected int getMenuId() {
		return R.menu.menu_main;
	}

	@Override
	protected int getShareId(){
		return R.id.ShareAction;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		updateButton();
	}

	/**
	 * The login button is looked up by resource name, so a layout without a view of that name, or
	 * of another type, is left alone; it is only set up when the Facebook facade reports an app
	 * id.
	 */
	private void updateButton(){
        int id = ContextManager.getIdentifier("FaceBookLoginButton", "id");
        if(id > 0){
			View button = findViewById(id);
			if(button instanceof LoginButton && FacebookFacade.hasApiId()){
				LoginButton loginButton = (LoginButton)button;
		        FacebookFacade.initButton(loginButton);
		    }
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login results come back through this callback and must be passed on, or the Facebook
		// login never completes.
		FacebookFacade.onActivityResult(requestCode, resultCode, data);
	}

}
