/*
 * Callbacks that CustomDialog.onClick sends: the single button to onButtonClick, left and right to
 * their own methods.
 */
package com.raltatec.ifontchange.view;

public abstract interface CustomDialog$OnButtonClickListener
{
  public abstract void onButtonClick();

  public abstract void onLeftClick();

  public abstract void onRightClick();
}
