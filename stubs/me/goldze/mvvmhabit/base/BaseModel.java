// Stand-in for mvvmhabit's BaseModel (not served).
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
