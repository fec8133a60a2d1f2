#!/usr/bin/env bash
# What the Android Gradle plugin would do, for Maven: unpacks the resolved AARs (target/aars.txt) into
# target/classes, then builds the resources with Debian's aapt: the app's R, each library's own R and
# the resource APK that Robolectric loads (target/resources.ap_).
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/rtxt"

overlays=()
libraries=()
IFS=: read -ra aars < "$target/aars.txt" || true  # the file has no final newline
for aar in "${aars[@]}"; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir/classes"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dir/classes"; fi
        done
        # One module file per library, or they overwrite each other and kotlinc loses top-level functions.
        for module in "$dir"/classes/META-INF/*.kotlin_module; do
            if [ -f "$module" ]; then mv "$module" "$dir/classes/META-INF/$name-$(basename "$module")"; fi
        done
        cp -r "$dir/classes/." "$target/classes/"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither res/navigation, nor <id> elements, nor format on android: attributes
            # in a styleable, nor @id/ references ahead of their declaration.
            rm -rf "$dir/res/navigation"
            find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -d "$dir/res" ]; then overlays+=(-S "$dir/res"); fi
    if [ -f "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        libraries+=("$package=$dir/R.txt")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${overlays[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --output-text-symbols "$target/rtxt" \
    -F "$target/resources.ap_"

python3 "$root/build/library-r.py" "$target/rtxt/R.txt" "$target/generated-sources/r" "${libraries[@]}"
