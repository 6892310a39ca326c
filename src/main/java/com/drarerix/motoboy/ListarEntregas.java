/*
 * Shows the message passed in the msgProtocolo extra as the screen's only view, a title-styled
 * TextView; a missing extra leaves the text empty.
 */
package com.drarerix.motoboy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drarerix.motoboy.exibirEntregaTela.Texteviews;

public class ListarEntregas extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mensagem deixada pelo FotoProtocolo
		TextView mensagem = new Texteviews(this).retornaTitulo();
		mensagem.setText(getIntent().getStringExtra("msgProtocolo"));
		setContentView(mensagem);
	}
}
