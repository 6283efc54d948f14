/*
 * Gallery that tilts each child about the Y axis according to its distance from the gallery's
 * horizontal center, using a Camera to build a matrix for each child. onSizeChanged stores that
 * center in centerX. getChildStaticTransformation turns each child's offset from it into an angle
 * capped at maxRotationAngle, and transformImage turns the angle into a rotation plus a Z shift.
 * Children are cast to ImageView, so every child must be one.
 */
package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class MyGallery extends Gallery {

	private Camera camera = new Camera();   
	private int maxRotationAngle = 45;   
	/**
	 * Added to the base Z offset of 100 for children below the maximum angle. With the defaults, a
	 * centered child gets a net Z of 100 - 120 = -20.
	 */
	private int maxZoom = -120;  
	private int centerX;   


public MyGallery(Context context) {    
		    super(context);   
		    // getChildStaticTransformation is only consulted when static transformations are
		    // enabled, so each constructor turns them on.
		    this.setStaticTransformationsEnabled(true);   
		}   


 public MyGallery(Context context, AttributeSet attrs) {    
		        super(context, attrs);    
		        this.setStaticTransformationsEnabled(true);  
		  }   


 
  public MyGallery(Context context, AttributeSet attrs, int defStyle) {   
		        super(context, attrs, defStyle);    
		        this.setStaticTransformationsEnabled(true);   
		    }   


 
  public void setMaxRotationAngle(int maxRotationAngle) {   
		        this.maxRotationAngle = maxRotationAngle;   
		  }   


  
  public void setMaxZoom(int maxZoom) {  
		        this.maxZoom = maxZoom; 
		    }  


 
   @Override
   protected boolean getChildStaticTransformation(View child, Transformation t) {   
		        final int childCenter = child.getLeft() + child.getWidth() / 2;  
		        final int childWidth = child.getWidth();  
		        int rotationAngle = 0;   
		        t.clear();   
		        t.setTransformationType(Transformation.TYPE_MATRIX);   

		        if (childCenter == centerX) {  
		        	transformImage((ImageView)child, t, 0);   
		          } else {    
					// The offset is scaled by the child's width. With centerX 240, a 120 px child
					// centered at 300 gets (-60 / 120) * 45 = -22.5, which truncates to -22.
					rotationAngle = (int)(((float)(centerX - childCenter)/ childWidth) * maxRotationAngle);     
					  // A child more than one width away would go past the limit, so the angle is
					  // clamped to plus or minus maxRotationAngle and keeps its sign.
					  if (Math.abs(rotationAngle) > maxRotationAngle) {   
						rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;             
					  }     
			        transformImage((ImageView) child, t, rotationAngle);    
					}    
		        	return true;   
		}  


   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {    
		        // Midpoint of the area inside the horizontal padding, in the same coordinates as
		        // child.getLeft(). It stays 0 until the first size change.
		        centerX = (getWidth() - getPaddingLeft() - getPaddingRight())/2 + getPaddingLeft();    
		        super.onSizeChanged(w, h, oldw, oldh);   
		}    


  private void transformImage(ImageView child, Transformation t, int rotationAngle) {  
		        camera.save();   
		        final Matrix imgMatrix = t.getMatrix();  
		        int imgHeight = child.getLayoutParams().height;  
		       int imgWidth = child.getLayoutParams().width;  
		        final int rotation = Math.abs(rotationAngle);   


		       camera.translate(0.0f, 0.0f, 100.0f);    
		        // 如果图片不是在中间，就缩小Z值    
		        if ( rotation < maxRotationAngle ) {   
		            float zoomAmount = (float) (maxZoom + (rotation * 1.5));   
		            camera.translate(0.0f, 0.0f, zoomAmount);   
		       }    
		        // 只设置Y轴，实现横向旋转     
		        camera.rotateY(rotationAngle);  
		       camera.getMatrix(imgMatrix);     
		        // Translating by minus half the layout size before, and plus half after, makes the
		        // rotation pivot on the child's center instead of its top-left corner.
		        imgMatrix.preTranslate(-(imgWidth/2), -(imgHeight/2));    
		       imgMatrix.postTranslate((imgWidth/2), (imgHeight/2)); 
		        // Pairs with save so that each child starts from the untransformed camera.
		        camera.restore();   
		}  

}
