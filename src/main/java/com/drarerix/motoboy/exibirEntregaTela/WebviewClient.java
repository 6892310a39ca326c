/*
 * On a page load error it shows a long toast and opens the BuscarMensagem screen; clicked links
 * load in the same WebView.
 */
package com.drarerix.motoboy.exibirEntregaTela;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drarerix.motoboy.BuscarMensagem;

public class WebviewClient extends WebViewClient {
	Context contexto;

	public WebviewClient(Context context) {
		this.contexto = context;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		toast("Desculpe ocorreu algum erro");
		// The intent is built from the application context but started through the stored context.
		Intent i = new Intent(contexto.getApplicationContext(), BuscarMensagem.class);
		contexto.startActivity(i);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here keeps navigation in this view instead of handing it to another app.
		view.loadUrl(url);
		return false;

	}

	public void toast(String msg) {
		Toast.makeText(contexto.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

}
