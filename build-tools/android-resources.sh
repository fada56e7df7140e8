#!/bin/bash
# Build step (generate-sources): unpacks the AARs that Maven copied, puts their classes on the class
# path, patches what Debian's aapt (v1) rejects in their resources, and links the app's resources with
# theirs into the R classes and the resource apk that Robolectric reads.
# Usage: android-resources.sh <project dir> <build dir> <framework-res.apk>
set -e
base=$1; target=$2; framework=$3
aars=$target/aars
if [ ! -f "$aars/.done" ]; then
  rm -rf "$aars"; mkdir -p "$aars" "$target/classes" "$target/test-aar-classes"
  for kind in main test; do
    out=$target/classes; [ $kind = test ] && out=$target/test-aar-classes
    for f in "$target"/aar-files/$kind/*.aar; do
      [ -f "$f" ] || continue
      d=$aars/$kind/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$f")
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
      done
    done
  done
  # module files of AAR classes written by newer Kotlin than 1.7 stop kotlinc (top-level functions only)
  rm -f "$target"/classes/META-INF/*.kotlin_module
  # <id name="x"/> in values → <item type="id" name="x"/>
  find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  # format on android:translationX|Y|Z inside styleables
  find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<attr format="dimension" name="(android:translation[XYZ])"#<attr name="\1"#g; s#<attr name="(android:translation[XYZ])" format="dimension"#<attr name="\1"#g' {} +
  # forward @id/ references in material's layouts
  find "$aars"/main/com.google.android.material.material-* -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  java "$base/build-tools/PatchJar.java" "$target"/kae/kotlin-android-extensions-*.jar "$target/kae/kotlin-android-extensions-patched.jar"
  touch "$aars/.done"
fi

res=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res+=(-S "$base/stubs/res")
extra=com.film.camera
for d in "$aars"/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case $pkg in androidx.lifecycle.viewmodel.savedstate|com.hw.photomovie|"") ;; *) extra=$extra:$pkg ;; esac
  fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r" "$target/android"
if ! aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" -A "$base/src/main/assets" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/android/resources.ap_" > "$target/android/aapt.log" 2>&1; then
  cat "$target/android/aapt.log"
  echo "aapt failed: see above" >&2
  exit 1
fi
