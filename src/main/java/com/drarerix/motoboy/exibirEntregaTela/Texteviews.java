/*
 * Creates Android views for native screens: a centered title and a data label using the app's text
 * styles, a blue centered phone text and a dark gray full-width line. Each call returns a new view
 * tied to the stored context.
 */
package com.drarerix.motoboy.exibirEntregaTela;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.motoboy.R;

public class Texteviews {
	Context contexto;
	
	public Texteviews(Context context) {
		this.contexto = context;
	}
	
	public TextView retornaTitulo(){
		TextView titulo = new TextView(contexto);
		titulo.setTextAppearance(contexto, R.style.subTitulo);
		titulo.setGravity(Gravity.CENTER_HORIZONTAL);
		return titulo;
	}
	
	public TextView retornaDados(){
		TextView dados = new TextView(contexto);
		dados.setTextAppearance(contexto, R.style.label);
		return dados;
	}
	
	public TextView retornaTel(){
		TextView tel = new TextView(contexto);
		tel .setTextColor(Color.BLUE);
		tel .setGravity(Gravity.CENTER);
		return tel;
	}
		
	public View retornaLinha(int expessura){
		View linha = new View(contexto);
		// The width fills the parent; expessura is the height in pixels, so 2 gives a 2-pixel
		// line.
		linha.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, expessura));
		linha.setBackgroundColor(Color.rgb(51,  51, 51));
		return linha;
	}
}
